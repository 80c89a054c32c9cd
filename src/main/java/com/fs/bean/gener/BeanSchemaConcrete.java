/*
 * Holds a bean's fields as BeanValue entries in the order addSchema added them, and that order
 * drives getMetaData, JSON, XML and toString alike. Every textual form reads field text through
 * textOf, so a subclass or convert interface that changes textOf changes every output at once.
 * Elements are child records; the array and data forms write this record first and then each
 * element. Lookups go through findField, which can match names ignoring case when the convert
 * interface asks for it.
 */
package com.fs.bean.gener;

import com.fs.bean.util.GlobalBean;
import com.fs.interfaces.RelatableInterface;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.rowset.RowSetMetaDataImpl;

//BEGINGEN IGNORE
/**
 * The bean itself: fields in schema order, each a BeanValue, the elements it collects, and the
 * JSON and XML forms of its records.
 */
public class BeanSchemaConcrete implements BeanHandlerInterface {

	/**
	 * LinkedHashMap keeps insertion order; putting an existing name again keeps its position but
	 * replaces its BeanValue.
	 */
	private Map<String, BeanValue> fields = new LinkedHashMap<String, BeanValue>();
	private List<BeanSchema> elements = new ArrayList<BeanSchema>();
	/**
	 * Classes registered by mapClass; only the first decides what collectClass builds.
	 */
	private List<Class> classes = new ArrayList<Class>();
	private Properties properties = new Properties();
	private BeanSchema master = null;
	/**
	 * Transient, so a bean rebuilt from serialized form, as after an RMI call, has neither
	 * converter and matches names exactly until they are set again.
	 */
	private transient ConvertInterface convertInterface = null;
	private transient BeanConvertInterface beanConvertInterface = null;
	private String tag = null;
	private String action = null;
	private boolean reform = false;
	/**
	 * Row or update count last recorded by affectTransactions; wrap copies it too.
	 */
	private int effected = 0;

	public BeanSchemaConcrete() {
		super();
	}

	/**
	 * The bean given becomes the master of this one.
	 */
	public BeanSchemaConcrete(RelatableInterface parent, BeanSchema bean) {
		super();
		this.master = bean;
	}

	/**
	 * Subclass constructors call this to add their schema.
	 */
	protected void initialize() {
	}

	public void addSchema(String name, int type) {
		// Re-adding a name resets its value to null and can change its type.
		fields.put(name, new BeanValue(null, type));
	}

	/**
	 * The field of that name, matched ignoring case when the convert interface asks for it.
	 */
	protected BeanValue findField(String name) {
		BeanValue result = fields.get(name);
		// The exact key is tried first; the case-blind scan runs only on a miss and returns the
		// first match in schema order, so with field USERID a lookup of userid finds it only under
		// an ignore-case converter.
		if (result == null && name != null && convertInterface != null && convertInterface.isKeyIgnoreCase()) {
			for (Map.Entry<String, BeanValue> entry : fields.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(name)) {
					return entry.getValue();
				}
			}
		}
		return result;
	}

	public BeanFieldInterface getMeta(String name) {
		return findField(name);
	}

	public BeanConvertInterface getFieldByName(String name) {
		return findField(name);
	}

	public String getString(String name) {
		BeanValue field = findField(name);
		return field == null ? null : field.getValue();
	}

	/**
	 * A name outside the schema is ignored.
	 */
	public void setString(String name, String value) {
		BeanValue field = findField(name);
		// Unknown names are dropped silently rather than added to the schema.
		if (field != null) {
			field.setValue(value);
		}
	}

	public String getMember(String name) {
		return getString(name);
	}

	public void setMember(String name, String value) {
		setString(name, value);
	}

	public ResultSetMetaData getMetaData() {
		RowSetMetaDataImpl result = new RowSetMetaDataImpl();
		try {
			// An empty schema yields metadata with no column count set.
			if (fields.size() > 0) {
				result.setColumnCount(fields.size());
				int i = 1;
				for (Map.Entry<String, BeanValue> entry : fields.entrySet()) {
					result.setColumnName(i, entry.getKey());
					result.setColumnLabel(i, entry.getKey());
					// Columns are numbered from 1 in schema order; name and label are both the
					// field name.
					result.setColumnType(i++, entry.getValue().getType());
				}
			}
		} catch (SQLException ex) {
			// On failure the metadata built so far is returned.
			ex.printStackTrace();
		}
		return result;
	}

	public int effectedTransactions() {
		return effected;
	}

	public void affectTransactions(int effected) {
		this.effected = effected;
	}

	public void add(BeanSchema bean) {
		elements.add(bean);
	}

	public Enumeration<BeanSchemaInterface> elements() {
		// A copy, so adding elements while enumerating does not disturb the enumeration.
		return Collections.enumeration(new ArrayList<BeanSchemaInterface>(elements));
	}

	public List<Object> list() {
		return new ArrayList<Object>(elements);
	}

	/**
	 * Copies the other's schema, values, elements, passports and count in.
	 */
	public void wrap(BeanSchemaInterface bean) {
		// Only another BeanSchemaConcrete can be copied; anything else, or this bean itself,
		// leaves this bean unchanged.
		if (!(bean instanceof BeanSchemaConcrete) || bean == this) {
			return;
		}
		BeanSchemaConcrete other = (BeanSchemaConcrete) bean;
		for (Map.Entry<String, BeanValue> entry : other.fields.entrySet()) {
			// Each field is copied into a new BeanValue, so later changes to the other bean's
			// values do not reach this one; fields the other lacks stay as they were.
			fields.put(entry.getKey(), new BeanValue(entry.getValue().getValue(), entry.getValue().getType()));
		}
		// The list is new but holds the same element beans, which both beans now share.
		elements = new ArrayList<BeanSchema>(other.elements);
		effected = other.effected;
		if (this instanceof BeanSchema && other instanceof BeanSchema) {
			((BeanSchema) this).setPassports(((BeanSchema) other).getPassports());
		}
	}

	public void setConvertInterface(ConvertInterface convertInterface) {
		this.convertInterface = convertInterface;
	}

	public void setBeanConvertInterface(BeanConvertInterface beanConvertInterface) {
		this.beanConvertInterface = beanConvertInterface;
	}

	/**
	 * The field's text as written out, through the convert interface when one is set.
	 */
	protected String textOf(String name) {
		String value = getString(name);
		if (convertInterface != null) {
			// The converter sees this bean, the field name and the raw text, and its answer
			// replaces the text, null included.
			value = convertInterface.convertElement(new ConvertEvent(this, name, value));
		}
		return value;
	}

	protected static String escapeJSON(String text) {
		StringBuilder buf = new StringBuilder();
		if (text != null) {
			for (char c : text.toCharArray()) {
				if (c == '"' || c == '\\') {
					buf.append('\\').append(c);
				} else if (c < 0x20) {
					buf.append(String.format("\\u%04x", (int) c));
				} else {
					buf.append(c);
				}
			}
		}
		return buf.toString();
	}

	protected static String escapeXML(String text) {
		// Ampersand is replaced first so the entities added after it are not escaped again; null
		// gives empty text.
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String jsonData() {
		StringBuilder buf = new StringBuilder();
		for (String name : fields.keySet()) {
			if (buf.length() > 0) {
				buf.append(",");
			}
			// Every value is written as a JSON string, and null text comes out empty, e.g. "a":"".
			buf.append("\"").append(escapeJSON(name)).append("\":\"").append(escapeJSON(textOf(name))).append("\"");
		}
		return buf.toString();
	}

	public String toJSON() {
		return "{" + jsonData() + "}";
	}

	public String xmlData() {
		StringBuilder buf = new StringBuilder();
		for (String name : fields.keySet()) {
			// Field names become element names unescaped; only values are escaped.
			buf.append("<").append(name).append(">").append(escapeXML(textOf(name))).append("</").append(name).append(">");
		}
		return buf.toString();
	}

	public String toXML() {
		// With no tag set, the simple class name is the element name.
		return "<" + getTag() + ">" + xmlData() + "</" + getTag() + ">";
	}

	/**
	 * This record and each element.
	 */
	public String toJSONArray() {
		// Elements contribute only their own fields here, not their elements; one element gives
		// [{this},{element}].
		StringBuilder buf = new StringBuilder("[").append(toJSON());
		for (BeanSchema element : elements) {
			buf.append(",").append(element.toJSON());
		}
		return buf.append("]").toString();
	}

	public String toJSONData() {
		return "{\"data\":" + toJSONArray() + "}";
	}

	public String toXMLData() {
		StringBuilder buf = new StringBuilder("<data>").append(toXML());
		for (BeanSchema element : elements) {
			buf.append(element.toXML());
		}
		return buf.append("</data>").toString();
	}

	public String toString() {
		StringBuilder buf = new StringBuilder(getClass().getName()).append("{");
		String separator = "";
		for (String name : fields.keySet()) {
			buf.append(separator).append(name).append("=").append(textOf(name));
			separator = ", ";
		}
		buf.append("}");
		if (elements.size() > 0) {
			// Elements appear through the list's own toString, each in its toString form.
			buf.append(elements);
		}
		return buf.toString();
	}

	public void bind(String name, String value) {
		properties.setProperty(name, value);
	}

	public void unbind(String name) {
		properties.remove(name);
	}

	public Properties getProperties() {
		return properties;
	}

	public void mapClass(Class mapped) {
		classes.add(mapped);
	}

	public Class[] mapClasses() {
		return classes.toArray(new Class[classes.size()]);
	}

	/**
	 * The class collected rows are made of: the first mapped class, else this bean's own.
	 */
	public Class collectClass() {
		// With no mapped class, collected rows are beans of this same class, e.g. an ExecuteBean
		// collects ExecuteBeans.
		return classes.isEmpty() ? getClass() : classes.get(0);
	}

	public Class containClass() {
		return getClass();
	}

	public Enumeration<BeanSchemaInterface> masters() {
		Vector<BeanSchemaInterface> result = new Vector<BeanSchemaInterface>();
		if (master != null) {
			result.add(master);
		}
		return result.elements();
	}

	public void forceReform(boolean reform) {
		this.reform = reform;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTag() {
		return tag == null ? getClass().getSimpleName() : tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void identify(String name) {
		setTag(name);
	}

	/**
	 * Fields take the same-named fs variables.
	 */
	public void obtain(GlobalBean global, boolean save) {
		for (String name : fields.keySet()) {
			// A null global or a missing variable leaves the field as it was.
			Object value = global == null ? null : global.getFsVar(name);
			if (value != null) {
				setString(name, value.toString());
			}
		}
	}

	/**
	 * Fields take the same-named request parameters; save keeps the bean in the session under its
	 * tag.
	 */
	public void obtain(HttpSession session, HttpServletRequest request, boolean save) {
		for (String name : fields.keySet()) {
			String value = request == null ? null : request.getParameter(name);
			if (value != null) {
				setString(name, value);
			}
		}
		if (save && session != null) {
			// The session key is getTag, so two beans with the same tag replace each other.
			session.setAttribute(getTag(), this);
		}
	}

	public List composePassports(String method) {
		// Defaults for subclasses: no passports, validation always passes and handle does nothing.
		return null;
	}

	public void constructPassports(BeanPassport passport) throws Exception {
	}

	public boolean validate(GlobalBean fsGlobal, Connection privateConnection, Connection centerConnection, Connection globalConnection, Map<String, Object> transientVar) throws Exception {
		return true;
	}

	public void handle(GlobalBean fsGlobal, Connection connection) throws Exception {
	}
}
//ENDGEN IGNORE
