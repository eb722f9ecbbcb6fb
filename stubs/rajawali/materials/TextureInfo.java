// Stand-in for the 3D engine's texture handle: the bitmap.
package rajawali.materials;

import android.graphics.Bitmap;

public class TextureInfo {
  public final Bitmap bitmap;

  TextureInfo(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
