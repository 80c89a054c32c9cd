package com.fs.bean.misc;

/**
 * Writes one line a message to System.out, with its level and the source's class name.
 */
public class Trace {

	private static void print(String level, Object source, String message) {
		System.out.println(level + " " + (source == null ? "null" : source.getClass().getName()) + " : " + message);
	}

	public static void debug(Object source, String message) { print("DEBUG", source, message); }
	public static void info(Object source, String message) { print("INFO", source, message); }
	public static void warning(Object source, String message) { print("WARNING", source, message); }
}
