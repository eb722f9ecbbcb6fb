package particles;

import android.opengl.GLES20;

import java.util.Arrays;

import rajawali.BaseObject3D;
import rajawali.BufferInfo;
import rajawali.materials.AMaterial;
import rajawali.math.Number3D;
import rajawali.math.Quaternion;

/**
 * A bounded pool of point particles that fly outwards from where they were spawned and retire after
 * LIFE seconds. The vertex data holds the positions of the live particles.
 */
public class Particles extends BaseObject3D {
  static final int MAX_PARTICLES = 200;
  static final float LIFE = 1.0f;
  private static final float SPEED = 6.0f;
  private static final BufferInfo POSITION = new BufferInfo("aPosition", 3);

  private final float[] mPositions = new float[MAX_PARTICLES * 3];
  private final float[] mVelocities = new float[MAX_PARTICLES * 3];
  private final float[] mAges = new float[MAX_PARTICLES];
  private int mCount;
  private final PointSpriteMaterial mMaterial = new PointSpriteMaterial();

  public Particles() {
    setMaterial(mMaterial);
    update(0);
  }

  public void setScreenWidth(int width) {
    mMaterial.mPointSize = width / 24.0f;
  }

  /**
   * Starts up to count particles at position, spread around a ring whose plane is turned by
   * orientation; particles past the pool's size are dropped.
   */
  public void spawn(Number3D position, Quaternion q, int count) {
    for (int i = 0; i < count && mCount < MAX_PARTICLES; i++, mCount++) {
      double angle = 2.0 * Math.PI * i / count;
      float x = (float) Math.cos(angle), y = (float) Math.sin(angle), z = (float) Math.random() - 0.5f;
      // v' = v + w t + u x t, with t = 2 u x v and u the quaternion's vector part
      float tx = 2 * (q.y * z - q.z * y), ty = 2 * (q.z * x - q.x * z), tz = 2 * (q.x * y - q.y * x);
      int p = mCount * 3;
      mVelocities[p] = SPEED * (x + q.w * tx + q.y * tz - q.z * ty);
      mVelocities[p + 1] = SPEED * (y + q.w * ty + q.z * tx - q.x * tz);
      mVelocities[p + 2] = SPEED * (z + q.w * tz + q.x * ty - q.y * tx);
      mPositions[p] = position.x;
      mPositions[p + 1] = position.y;
      mPositions[p + 2] = position.z;
      mAges[mCount] = 0;
    }
  }

  public void update(float dt) {
    int i = 0;
    while (i < mCount) {
      mAges[i] += dt;
      if (mAges[i] > LIFE) {
        // The last live particle takes the retired one's place.
        mCount--;
        mAges[i] = mAges[mCount];
        System.arraycopy(mPositions, mCount * 3, mPositions, i * 3, 3);
        System.arraycopy(mVelocities, mCount * 3, mVelocities, i * 3, 3);
        continue;
      }
      for (int a = i * 3; a < i * 3 + 3; a++) mPositions[a] += mVelocities[a] * dt;
      i++;
    }
    setData(Arrays.copyOf(mPositions, mCount * 3), null, POSITION);
  }

  private static class PointSpriteMaterial extends AMaterial {
    private static final String VERTEX_SHADER =
        "uniform mat4 uMVPMatrix;\n" +
        "uniform float uPointSize;\n" +
        "attribute vec4 aPosition;\n" +
        "void main() {\n" +
        "  gl_Position = uMVPMatrix * aPosition;\n" +
        "  gl_PointSize = uPointSize / gl_Position.w;\n" +
        "}\n";
    private static final String FRAGMENT_SHADER =
        "precision mediump float;\n" +
        "uniform sampler2D uDiffuseTexture;\n" +
        "void main() {\n" +
        "  gl_FragColor = texture2D(uDiffuseTexture, gl_PointCoord);\n" +
        "}\n";

    private float mPointSize;

    PointSpriteMaterial() {
      super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void setShaderParams() {
      super.setShaderParams();
      GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "uPointSize"), mPointSize);
    }
  }
}
