package com.fs.interfaces;

/**
 * An object known by a name and by the name of what it relates to.
 */
public interface RelatableInterface {

	public String getName();

	public String getRelatable();
}
