// Stand-in for the 3D engine's texture manager: hands out texture handles; no GL.
package rajawali.materials;

import android.graphics.Bitmap;

public class TextureManager {
  public enum TextureType { DIFFUSE, SPHERE_MAP }
  public enum WrapType { CLAMP, REPEAT }
  public enum FilterType { NEAREST }

  public void reset() {
  }

  public TextureInfo addTexture(Bitmap texture, TextureType textureType) {
    return addTexture(texture, textureType, WrapType.REPEAT, FilterType.NEAREST);
  }

  public TextureInfo addTexture(Bitmap texture, TextureType textureType, WrapType wrapType, FilterType filterType) {
    return addTexture(texture, textureType, false, false, wrapType, filterType);
  }

  /**
   * Options are ignored and nothing reaches GL; Rajawali uploads the bitmap into a GL texture.
   */
  public TextureInfo addTexture(Bitmap texture, TextureType textureType, boolean mipmap, boolean recycle,
      WrapType wrapType, FilterType filterType) {
    return new TextureInfo(texture);
  }
}
