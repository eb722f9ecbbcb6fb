// Stand-in for the 3D engine's material base: keeps shaders, textures and the colour flag.
// No program is compiled (mProgram stays 0); setShaderParams is the per-draw hook.
package rajawali.materials;

import java.util.ArrayList;

public abstract class AMaterial {
  protected final String mVertexShader, mFragmentShader;
  protected int mProgram;
  protected boolean mUseColor;
  private final ArrayList<TextureInfo> mTextureInfoList = new ArrayList<TextureInfo>();

  public AMaterial(String vertexShader, String fragmentShader) {
    mVertexShader = vertexShader;
    mFragmentShader = fragmentShader;
  }

  public void addTexture(TextureInfo textureInfo) {
    mTextureInfoList.add(textureInfo);
  }

  public ArrayList<TextureInfo> getTextureInfoList() {
    return mTextureInfoList;
  }

  public void setUseColor(boolean useColor) {
    mUseColor = useColor;
  }

  public void setShaderParams() {
  }
}
