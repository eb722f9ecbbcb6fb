package com.lannonor.narutolwp;

import java.io.DataInputStream;
import java.io.IOException;

import rajawali.BaseObject3D;
import rajawali.BufferInfo;

/**
 * Static methods for reading binary files
 */
public class BinHelper {

	/**
	 * Read a little-endian int from a DataInputStream by flipping its bytes
	 * @param reader DataInputStream
	 * @return
	 * @throws IOException
	 */
	public static int readInt(DataInputStream reader) throws IOException {
		int val = reader.readInt();
		// DataInputStream reads big-endian, so the four bytes are reversed to give the
		// little-endian value; bytes 01 00 00 00 read as 0x01000000 and come back as 1.
		return (val << 24) | ((val << 8) & 0x00FF0000) | ((val >> 8) & 0x0000FF00) | (val >>> 24);
	}

	/**
	 * Read a little-endian short from a DataInputStream by flipping its bytes
	 * @param reader DataInputStream
	 * @return
	 * @throws IOException
	 */
	public static short readShort(DataInputStream reader) throws IOException {
		int val = reader.readShort();
		// readShort sign-extends into the int, so the masks keep only the two swapped bytes before
		// the cast back to short.
		return (short)((val << 8) & 0x0000FF00 | ((val >> 8) & 0x000000FF));
	}

	/**
	 * Read a little-endian float from a DataInputStream by flipping its bytes
	 * @param reader DataInputStream
	 * @return
	 * @throws IOException
	 */
	public static float readFloat(DataInputStream reader) throws IOException {
		int val = reader.readInt();
		// Same four-byte swap as readInt; the result is then taken as IEEE 754 float bits.
		return Float.intBitsToFloat((val << 24) | ((val << 8) & 0x00FF0000) | ((val >> 8) & 0x0000FF00) | (val >>> 24));
	}

	/**
	 * Read a null-terminated string from a DataInputStream
	 * @param reader DataInputStream
	 * @return
	 * @throws IOException
	 */
	public static String readString(DataInputStream reader) throws IOException {
		byte[] buff = new byte[256];
		int i = 0;
		while (true) {
			byte b = reader.readByte();
			buff[i++] = b;
			if(b == 0) {
				// The terminator was stored at i - 1, so it is cut off here; the bytes are decoded
				// with the platform default charset.
				return new String(buff).substring(0, i - 1);
			}
		}
	}

	/**
	 * Read a mesh from a DataInputStream
	 * @param reader DataInputStream
	 * @return
	 * @throws IOException
	 */
	public static BaseObject3D readMesh(DataInputStream reader) throws IOException {
		// read in indices
		int numFaces = readInt(reader);
		int indices[] = new int[numFaces * 3];
		int n = 0;
		for(int i = 0; i < numFaces; i++) {
			indices[n++] = readShort(reader);
			indices[n++] = readShort(reader);
			indices[n++] = readShort(reader);
		}
		// read in vertices
		int numVerts = readInt(reader);

		// Eight interleaved floats per vertex, so 100 vertices take 800 floats.
		float verts[] = new float[numVerts * 8]; // position, normal, texcoords
		int v = 0;
		for(int i = 0; i < numVerts; i++) {
			// position
			verts[v++] = readFloat(reader);
			verts[v++] = readFloat(reader);
			verts[v++] = readFloat(reader);
			// normal
			verts[v++] = readFloat(reader);
			verts[v++] = readFloat(reader);
			verts[v++] = readFloat(reader);
			// uv
			verts[v++] = readFloat(reader);
			verts[v++] = readFloat(reader);
		}

		BaseObject3D mesh = new BaseObject3D();
		// The BufferInfo sizes 3, 3, 2 must match the order and width of the per-vertex floats
		// read above.
		mesh.setData(verts, indices, new BufferInfo("aPosition", 3), new BufferInfo("aNormal", 3), new BufferInfo("aTextureCoord", 2));
		return mesh;
	}
}
