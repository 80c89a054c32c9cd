package com.fs.bean.util;

import java.io.InputStream;

/**
 * Finds the configuration resources on the class path.
 */
public class GlobalConfig {

	/**
	 * The named class-path resource of the loader (null: this class's own), or null.
	 */
	public static InputStream getResourceAsStream(String name, ClassLoader loader) {
		return (loader == null ? GlobalConfig.class.getClassLoader() : loader).getResourceAsStream(name);
	}
}
