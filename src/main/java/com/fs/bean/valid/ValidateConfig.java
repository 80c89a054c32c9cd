/*
 * Parses a validation rules XML stream into one ValidateElement built from the document's root
 * element. The file name is kept only as the object's string form. getValidateElement returns null
 * until a load succeeds.
 */
package com.fs.bean.valid;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A validation rules file, read with DOM.
 */
public class ValidateConfig {

	private String filename;
	private ValidateElement validateElement = null;

	public ValidateConfig(String filename) {
		this.filename = filename;
	}

	public void load(InputStream ins) throws Exception {
		try {
			validateElement = new ValidateElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ins).getDocumentElement());
		} finally {
			// Runs whether parsing succeeds or throws, so the stream belongs to load once it is
			// passed in.
			ins.close();
		}
	}

	public ValidateElement getValidateElement() {
		return validateElement;
	}

	public String toString() {
		return filename;
	}
}
