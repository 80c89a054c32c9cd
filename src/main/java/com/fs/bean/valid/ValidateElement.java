/*
 * Builds a list of column rules from the direct "column" children of an XML root and checks a bean
 * against them in document order. For each rule it reads the bean field the rule names and calls
 * the ColumnElement.validate overload that matches the value's runtime type. It stops at the first
 * rule that fails and returns a message naming that column.
 */
package com.fs.bean.valid;

import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.GlobalBean;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The rules of a validation file: one ColumnElement a column child of the root.
 */
public class ValidateElement {

	/**
	 * Keeps document order. Two column elements with the same name stay two separate rules, and
	 * both are checked.
	 */
	private List<ColumnElement> columns = new ArrayList<ColumnElement>();

	public ValidateElement(Element root) {
		NodeList list = root.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			// Looks only at direct children, with a case-sensitive name match; text nodes,
			// comments and nested elements are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("column")) {
				columns.add(new ColumnElement((Element) node));
			}
		}
	}

	/**
	 * Checks each rule against the bean's field value; null when all pass, else a message naming
	 * the first column that failed.
	 */
	public String validate(BeanSchema bean, GlobalBean fsGlobal, Connection privateConnection, Connection centerConnection, Connection globalConnection, Map<String, Object> transientVar) throws Exception {
		for (ColumnElement column : columns) {
			Object value = bean.getFieldValue(column.getName());
			boolean passed;
			if (value instanceof BigDecimal) {
				passed = column.validate((BigDecimal) value);
			} else if (value instanceof BigInteger) {
				passed = column.validate((BigInteger) value);
			} else if (value instanceof Timestamp) {
				passed = column.validate((Timestamp) value);
			} else if (value instanceof Time) {
				passed = column.validate((Time) value);
			} else if (value instanceof Date) {
				passed = column.validate((Date) value);
			} else {
				// Any other type, such as Integer or Boolean, is checked as its string. An absent
				// field is passed as a null String.
				passed = column.validate(value == null ? null : value.toString());
			}
			if (!passed) {
				return "Invalid value of column " + column.getName();
			}
		}
		return null;
	}
}
