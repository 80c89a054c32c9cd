package com.fs.interfaces;

/**
 * A relatable whose relation can be set.
 */
public interface ResettleRelatableInterface extends RelatableInterface {

	public void setRelatable(RelatableInterface relatable);

	public void setRelatable(String relatable);
}
