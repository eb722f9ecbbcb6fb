/*
 * JUnit tests of the model loader, its little-endian readers and the particle pool. The loader
 * inputs are built by hand in a little-endian ByteBuffer, and private state is read through
 * WallpaperTest's reflection helper field.
 */
package com.lannonor.narutolwp;

import static com.lannonor.narutolwp.WallpaperTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

import particles.Particles;
import rajawali.math.Number3D;
import rajawali.math.Quaternion;

public class ModelsTest {
  private static ByteBuffer littleEndian() {
    // 512 bytes holds every input built here; where the length matters, only the written part is
    // copied out.
    return ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
  }

  @Test
  public void readsNamedMeshesAndKeepsThoseBeforeATruncation() {
    ByteBuffer b = littleEndian().putInt(2);
    for (String name : new String[] {"flag", "obj0"}) {
      // Each mesh record as written here: a NUL-terminated name, an int 1, three shorts 0, 1 and
      // 2, an int 3, then 24 floats.
      b.put((name + "\0").getBytes()).putInt(1).putShort((short) 0).putShort((short) 1).putShort((short) 2).putInt(3);
      for (int i = 0; i < 24; i++) b.putFloat(i);
    }
    byte[] file = Arrays.copyOf(b.array(), b.position());
    Models models = new Models(new ByteArrayInputStream(file));
    assertNotNull(models.getMesh("flag"));
    assertNotNull(models.getMesh("obj0"));
    assertNull(models.getMesh("obj1"));
    models.dispose();
    assertNull(models.getMesh("flag"));

    // Cutting the last 10 bytes breaks the second record's floats, so only the first mesh survives
    // the load.
    Models truncated = new Models(new ByteArrayInputStream(Arrays.copyOf(file, file.length - 10)));
    assertNotNull(truncated.getMesh("flag"));
    assertNull(truncated.getMesh("obj0"));
  }

  @Test
  public void binHelperReadsLittleEndianValuesAndNulTerminatedStrings() throws Exception {
    ByteBuffer b = littleEndian().putInt(0x12345678).putInt(-2).putShort((short) 0x1234).putShort((short) -3)
        .putFloat(1.5f).put("abc\0".getBytes());
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(b.array()));
    assertEquals(0x12345678, BinHelper.readInt(in));
    assertEquals(-2, BinHelper.readInt(in));
    assertEquals(0x1234, BinHelper.readShort(in));
    assertEquals(-3, BinHelper.readShort(in));
    assertEquals(1.5f, BinHelper.readFloat(in), 0);
    assertEquals("abc", BinHelper.readString(in));
  }

  @Test
  public void particlePoolIsBoundedAndRetiresOldParticles() throws Exception {
    Particles particles = new Particles();
    particles.spawn(new Number3D(), new Quaternion(), 150);
    particles.update(0.6f);
    particles.spawn(new Number3D(), new Quaternion(), 150);
    // 150 are spawned and age 0.6 s; the second call asks for 150, but only 50 fit under the
    // pool's 200.
    assertEquals(200, (int) field(particles, "mCount"));
    particles.update(0.6f);
    // After another 0.6 s the first 150 are 1.2 s old, past LIFE of 1.0, and retire, leaving the
    // 50 younger ones.
    assertEquals(50, (int) field(particles, "mCount"));
  }
}
