package com.fs.dev.version;

import com.fs.interfaces.DisposeInterface;
import com.fs.interfaces.VersionInterface;

import java.io.Serializable;

/**
 * Base of versioned objects.
 */
public class VersionAdapter implements VersionInterface, DisposeInterface, Serializable {

	public String fetchVersion() {
		return VersionAdapter.class + "=$Revision: 1.1 $\n";
	}

	/**
	 * Nothing to release here.
	 */
	public void dispose() {
	}
}
