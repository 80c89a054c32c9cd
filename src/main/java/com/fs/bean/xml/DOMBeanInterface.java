package com.fs.bean.xml;

/**
 * Marks a bean that can be written out as XML.
 */
public interface DOMBeanInterface {
}
