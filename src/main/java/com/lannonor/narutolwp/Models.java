/*
 * Parses a binary mesh bundle: a little-endian mesh count, then for each mesh a null-terminated
 * name followed by the mesh data read by BinHelper. Meshes are kept both in file order and by
 * name. getMesh returns null for a name that is not present. An IOException is printed, and the
 * meshes read before it are kept.
 */
package com.lannonor.narutolwp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import rajawali.BaseObject3D;

public class Models {
	private ArrayList<BaseObject3D> meshes;
	private HashMap<String, BaseObject3D> meshNames;
	
	public Models(InputStream inputStream) {
		try {
			DataInputStream reader = new DataInputStream(inputStream);
			
			int numMeshes = BinHelper.readInt(reader);
			
			meshes = new ArrayList<BaseObject3D>(numMeshes);
			meshNames = new HashMap<String, BaseObject3D>(numMeshes);
			
			for(int i = 0; i < numMeshes; i++) {
				String name = BinHelper.readString(reader);
				BaseObject3D mesh = BinHelper.readMesh(reader);
				
				meshes.add(mesh);
				// If a name repeats, the later mesh replaces the earlier one in the map, but both
				// stay in the list and both are destroyed by dispose.
				meshNames.put(name, mesh);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void dispose() {
		for(BaseObject3D mesh : meshes) {
			mesh.destroy();
		}
		meshNames.clear();
	}
	
	public BaseObject3D getMesh(String name) {
		return meshNames.get(name);
	}
}
