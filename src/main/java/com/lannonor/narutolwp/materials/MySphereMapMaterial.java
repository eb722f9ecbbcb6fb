/*
 * The fragment colour is the diffuse sample plus a sphere-map sample looked up along the eye-space
 * reflection vector. The strength lives in a field and is sent again as a uniform on every draw
 * from setShaderParams, after the base class's parameters.
 */
package com.lannonor.narutolwp.materials;

import android.opengl.GLES20;

import rajawali.materials.AMaterial;

/**
 * The diffuse texture with a sphere-map reflection added on top, scaled by a strength.
 */
public class MySphereMapMaterial extends AMaterial {
  /**
   * The eye ray's reflection r about the normal maps to r.xy / m + 0.5; for r = (0, 0, 1), m = 2 *
   * sqrt(4) = 4 and the lookup lands at the centre, (0.5, 0.5).
   */
  private static final String VERTEX_SHADER =
      "uniform mat4 uMVPMatrix;\n" +
      "uniform mat4 uMVMatrix;\n" +
      "attribute vec4 aPosition;\n" +
      "attribute vec3 aNormal;\n" +
      "attribute vec2 aTextureCoord;\n" +
      "varying vec2 vTextureCoord;\n" +
      "varying vec2 vReflectCoord;\n" +
      "void main() {\n" +
      "  gl_Position = uMVPMatrix * aPosition;\n" +
      "  vec3 e = normalize(vec3(uMVMatrix * aPosition));\n" +
      "  vec3 r = reflect(e, normalize(mat3(uMVMatrix) * aNormal));\n" +
      "  float m = 2.0 * sqrt(r.x * r.x + r.y * r.y + (r.z + 1.0) * (r.z + 1.0));\n" +
      "  vReflectCoord = r.xy / m + 0.5;\n" +
      "  vTextureCoord = aTextureCoord;\n" +
      "}\n";
  private static final String FRAGMENT_SHADER =
      "precision mediump float;\n" +
      "uniform sampler2D uDiffuseTexture;\n" +
      "uniform sampler2D uSphereMapTexture;\n" +
      "uniform float uSphereMapStrength;\n" +
      "varying vec2 vTextureCoord;\n" +
      "varying vec2 vReflectCoord;\n" +
      "void main() {\n" +
      "  gl_FragColor = texture2D(uDiffuseTexture, vTextureCoord)\n" +
      "      + texture2D(uSphereMapTexture, vReflectCoord) * uSphereMapStrength;\n" +
      "}\n";

  private float mSphereMapStrength;

  public MySphereMapMaterial() {
    super(VERTEX_SHADER, FRAGMENT_SHADER);
  }

  /** Takes effect on the next draw. */
  public void setSphereMapStrength(float strength) {
    setSphereMapStrength(strength, false);
  }

  /** With sendNow, the strength also goes to the shader at once, for the object being drawn. */
  public void setSphereMapStrength(float strength, boolean sendNow) {
    mSphereMapStrength = strength;
    // glUniform1f writes to the program currently in use, so sendNow is meant for calls made while
    // this material's program is bound, as in setShaderParams.
    if (sendNow) GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "uSphereMapStrength"), strength);
  }

  @Override
  public void setShaderParams() {
    super.setShaderParams();
    // Because this resends the stored value on each draw, a strength set with the one-argument
    // overload is picked up here.
    setSphereMapStrength(mSphereMapStrength, true);
  }
}
