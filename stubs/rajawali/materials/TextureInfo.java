// Stand-in for the 3D engine's texture handle: the bitmap and its type.
package rajawali.materials;

import android.graphics.Bitmap;

public class TextureInfo {
  public final Bitmap bitmap;
  public final TextureManager.TextureType textureType;

  TextureInfo(Bitmap bitmap, TextureManager.TextureType textureType) {
    this.bitmap = bitmap;
    this.textureType = textureType;
  }
}
