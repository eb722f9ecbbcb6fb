/*
 * The vertex shader pushes each vertex along z by a sine of its x position minus the phase, tilts
 * the normal to match, and lights it from a point light; the fragment shader scales the texture
 * colour by that light. setPhase and setWind only store values, which reach the shader as uniforms
 * when setShaderParams runs at draw time, after the base class has set its own uniforms.
 */
package com.lannonor.narutolwp.materials;

import android.opengl.GLES20;

import rajawali.materials.AMaterial;

/**
 * Textured, Gouraud-lit material whose vertex shader waves the flag by a phase and a wind strength.
 * The wave grows with u, so the side at u = 0 stays on the pole.
 */
public class MyGouraudMaterial extends AMaterial {
  /**
   * Worked example: at x = 2, phase 0 and wind 1, a vertex with u = 1 gets a = 1 and amp = 0.5, so
   * it moves sin(1) * 0.5 ≈ 0.42 along z; the light term has a floor of 0.3, so faces turned away
   * from the light stay visible.
   */
  private static final String VERTEX_SHADER =
      "uniform mat4 uMVPMatrix;\n" +
      "uniform mat3 uNMatrix;\n" +
      "uniform vec3 uLightPos;\n" +
      "uniform float uPhase;\n" +
      "uniform float uWind;\n" +
      "attribute vec4 aPosition;\n" +
      "attribute vec3 aNormal;\n" +
      "attribute vec2 aTextureCoord;\n" +
      "varying vec2 vTextureCoord;\n" +
      "varying float vLight;\n" +
      "void main() {\n" +
      "  float a = aPosition.x * 0.5 - uPhase * 3.0;\n" +
      "  float amp = uWind * aTextureCoord.x * 0.5;\n" +
      "  vec4 p = aPosition + vec4(0.0, 0.0, sin(a) * amp, 0.0);\n" +
      "  vec3 n = normalize(uNMatrix * (aNormal + vec3(-cos(a) * amp * 0.5, 0.0, 0.0)));\n" +
      "  gl_Position = uMVPMatrix * p;\n" +
      "  vLight = 0.3 + max(dot(n, normalize(uLightPos - p.xyz)), 0.0);\n" +
      "  vTextureCoord = aTextureCoord;\n" +
      "}\n";
  private static final String FRAGMENT_SHADER =
      "precision mediump float;\n" +
      "uniform sampler2D uDiffuseTexture;\n" +
      "varying vec2 vTextureCoord;\n" +
      "varying float vLight;\n" +
      "void main() {\n" +
      "  vec4 c = texture2D(uDiffuseTexture, vTextureCoord);\n" +
      "  gl_FragColor = vec4(c.rgb * vLight, c.a);\n" +
      "}\n";

  private float mPhase;
  private float mWind;

  public MyGouraudMaterial() {
    super(VERTEX_SHADER, FRAGMENT_SHADER);
  }

  public void setPhase(float phase) {
    mPhase = phase;
  }

  public void setWind(float wind) {
    mWind = wind;
  }

  @Override
  public void setShaderParams() {
    super.setShaderParams();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "uPhase"), mPhase);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "uWind"), mWind);
  }
}
