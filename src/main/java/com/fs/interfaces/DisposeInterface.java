package com.fs.interfaces;

/**
 * Releases what an object holds.
 */
public interface DisposeInterface {

	public void dispose();
}
