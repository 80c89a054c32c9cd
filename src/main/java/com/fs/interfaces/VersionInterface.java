package com.fs.interfaces;

/**
 * Reports the version of an implementation.
 */
public interface VersionInterface {

	public String fetchVersion();
}
