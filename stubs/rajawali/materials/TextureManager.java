// Stand-in for the 3D engine's texture manager: keeps the textures added since reset(); no GL.
package rajawali.materials;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TextureManager {
  public enum TextureType { DIFFUSE, SPHERE_MAP }
  public enum WrapType { CLAMP, REPEAT }
  public enum FilterType { NEAREST }

  private final ArrayList<TextureInfo> mTextureInfoList = new ArrayList<TextureInfo>();

  public void reset() {
    mTextureInfoList.clear();
  }

  public TextureInfo addTexture(Bitmap texture, TextureType textureType) {
    return addTexture(texture, textureType, WrapType.REPEAT, FilterType.NEAREST);
  }

  public TextureInfo addTexture(Bitmap texture, TextureType textureType, WrapType wrapType, FilterType filterType) {
    return addTexture(texture, textureType, false, false, wrapType, filterType);
  }

  public TextureInfo addTexture(Bitmap texture, TextureType textureType, boolean mipmap, boolean recycle,
      WrapType wrapType, FilterType filterType) {
    TextureInfo info = new TextureInfo(texture, textureType);
    mTextureInfoList.add(info);
    return info;
  }
}
