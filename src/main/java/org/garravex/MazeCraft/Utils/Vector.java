package org.garravex.MazeCraft.Utils;

import org.bukkit.Material;

/**
 * A block position with the type and data it had, as logged for undo.
 */
public class Vector {

	private final int x, y, z;
	private final Material mat;
	private final byte data;

	public Vector(int x, int y, int z, Material mat, byte data) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.mat = mat;
		this.data = data;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getMat() {
		return mat;
	}

	public byte getData() {
		return data;
	}
}
