/*
 * Holds one validation rule for a table column: a condition keyword, optional from and to bounds,
 * a value text and a verify flag, read from and written back to a DOM "column" element. The
 * validate overloads test one input against that rule; boxed and primitive numbers are widened to
 * BigDecimal, while Time, Timestamp, Date and String each have their own path. Every path first
 * checks the condition with valid(), then handles the null checks, the four range conditions on
 * from and to, the six comparisons against the value, and the set conditions (plus region
 * conditions for strings). Set and region items are split from the value lazily into a cached
 * Vector tagged with the type they were parsed as. setValue, or a call through another overload,
 * forces that list to be rebuilt.
 */
package com.fs.bean.valid;

import com.fs.bean.util.BeanUtility;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ColumnElement implements Cloneable, Serializable
{
	private String name = null;
	/**
	 * One of the keywords accepted by valid(): the six comparison operators or a "#" keyword for
	 * ranges, sets, regions and null checks; any other text makes every validate call throw.
	 */
	private String condition = null;
	/**
	 * Lower bound, read only by the four range conditions; valid() rejects those conditions when
	 * it is null or empty.
	 */
	private String from = null;
	/**
	 * Upper bound, with the same rules as from.
	 */
	private String to = null;
	/**
	 * Raw value text: the single operand of a comparison, or a comma separated list for the set
	 * and region conditions.
	 */
	private String values = null;
	/**
	 * No method of this class reads it; it travels with the rule for callers, and clone copies the
	 * reference.
	 */
	private Object userObject = null;
	/**
	 * Supplies the parse and compare helpers for decimals, dates and timestamps used by the
	 * validate overloads.
	 */
	private BeanUtility util = new BeanUtility();
	// comma separated items of the value, parsed on the first set or region check and again
	// after the value changes or another overload's check runs
	private Vector vector = null;
	/**
	 * Class the cached items were parsed as; unparsed compares it so one overload never reads
	 * items another overload built.
	 */
	private Class vectorType = null;
	/**
	 * Read only by validate(BigDecimal): when true, a failed comparison, or a null value under
	 * "==", "<" or "<=", throws "Invalid data input" instead of returning false. The other
	 * overloads ignore it.
	 */
	private boolean verify = false;

	/**
	 * Leaves every field null and verify false; a condition must be set before any validate call,
	 * or valid() fails and the call throws.
	 */
	public ColumnElement()
	{
	}

	public ColumnElement(Element root)
	{
		// Delegates to init, so subclasses overriding init change how the element is read.
		init(root);
	}

	/**
	 * Reads the attributes first, then the children. Every text child, including whitespace
	 * between elements, goes through setValue, and each call replaces the previous value, so the
	 * last text or value child in document order decides the value.
	 */
	protected void init(Element root)
	{
		NodeList list = null;
		Node node = null;

		initAttributes(root);

		list = root.getChildNodes();
		for (int i=0; i<list.getLength(); i++)
		{
			node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				// An empty value element has no first child and is skipped, leaving the earlier
				// value in place; only its first child node is read.
				if (node.getNodeName().equals("value") && node.getFirstChild() != null)
				{
					setValue(node.getFirstChild().getNodeValue());
				}
			}
			else if (node.getNodeType() == Node.TEXT_NODE)
			{
				setValue(node.getNodeValue());
			}
		}
	}

	/**
	 * DOM getAttribute gives an empty string for an absent attribute, so each empty check keeps
	 * the field's current value. For verify, Boolean.valueOf yields true only for "true" in any
	 * letter case; "yes" or "1" gives false.
	 */
	protected void initAttributes(Element root)
	{
		String string;

		string = root.getAttribute("name");
		if (string != null && string.equals("") == false)
			name = string;
		string = root.getAttribute("condition");
		if (string != null && string.equals("") == false)
			condition = string;
		string = root.getAttribute("from");
		if (string != null && string.equals("") == false)
			from = string;
		string = root.getAttribute("to");
		if (string != null && string.equals("") == false)
			to = string;
		string = root.getAttribute("verify");
		if (string != null && string.equals("") == false)
			verify = Boolean.valueOf(string).booleanValue();
	}

	/**
	 * Accepts only exact, case sensitive matches, so " ==" or "#IN-SET" is rejected. A null or
	 * blank condition returns false, which every validate overload turns into an exception.
	 */
	protected boolean valid()
	{
		if (getCondition() == null || getCondition().trim().equals(""))
			return false;
		if (getCondition().equals("=="))
			return true;
		if (getCondition().equals("!="))
			return true;
		if (getCondition().equals(">"))
			return true;
		if (getCondition().equals("<"))
			return true;
		if (getCondition().equals(">="))
			return true;
		if (getCondition().equals("<="))
			return true;
		// The four range conditions also need both bounds present; their format is not checked
		// here, so a bad bound only shows when an overload parses it.
		if (getCondition().equals("#inner-range"))
		{
			if (getFrom() == null || getFrom().equals(""))
				return false;
			if (getTo() == null || getTo().equals(""))
				return false;
			return true;
		}
		if (getCondition().equals("#outer-range"))
		{
			if (getFrom() == null || getFrom().equals(""))
				return false;
			if (getTo() == null || getTo().equals(""))
				return false;
			return true;
		}
		if (getCondition().equals("#under-range"))
		{
			if (getFrom() == null || getFrom().equals(""))
				return false;
			if (getTo() == null || getTo().equals(""))
				return false;
			return true;
		}
		if (getCondition().equals("#upper-range"))
		{
			if (getFrom() == null || getFrom().equals(""))
				return false;
			if (getTo() == null || getTo().equals(""))
				return false;
			return true;
		}
		// Set, region and null conditions need no value at this point; a missing value is handled
		// inside each overload.
		if (getCondition().equals("#in-set"))
			return true;
		if (getCondition().equals("#out-set"))
			return true;
		if (getCondition().equals("#in-region"))
			return true;
		if (getCondition().equals("#out-region"))
			return true;
		if (getCondition().equals("#is-null"))
			return true;
		if (getCondition().equals("#is-not-null"))
			return true;
		return false;
	}

	/**
	 * Object.clone copies fields one by one, so the copy shares util, userObject and the cached
	 * Vector. Parsing assigns a new Vector and setValue nulls the field, so neither copy alters
	 * the items of the other. The catch cannot run while the class implements Cloneable.
	 */
	public Object clone()
	{
		Object object = null;

		try
		{
			object = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			ex.printStackTrace();
		}
		return object;
	}

	/**
	 * Reverses init: attributes are written only when non-null, verify is written as "true" or
	 * "false" every time, and the value becomes a bare text child, a form init reads back. A null
	 * document gives null. userObject and the cache are not written.
	 */
	public Element createElement(Document doc) throws Exception
	{
		Element root = null;

		if (doc == null)
			return null;
		root = doc.createElement("column");
		if (name != null)
			root.setAttribute("name", name);
		if (condition != null)
			root.setAttribute("condition", condition);
		if (from != null)
			root.setAttribute("from", from);
		if (to != null)
			root.setAttribute("to", to);
		root.setAttribute("verify", verify+"");
		if (values != null)
		{
			Text text = doc.createTextNode(values);
			root.appendChild(text);
		}
		return root;
	}

	/**
	 * Returns the condition.
	 * @return String
	 */
	public String getCondition()
	{
		return condition;
	}

	/**
	 * Returns the from.
	 * @return String
	 */
	public String getFrom()
	{
		return from;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the to.
	 * @return String
	 */
	public String getTo()
	{
		return to;
	}

	/**
	 * Returns the userObject.
	 * @return Object
	 */
	public Object getUserObject()
	{
		return userObject;
	}

	/**
	 * Returns the value.
	 * @return String
	 */
	public String getValue()
	{
		return values;
	}

	/**
	 * Returns the verify.
	 * @return boolean
	 */
	public boolean isVerify()
	{
		return verify;
	}

	/**
	 * Sets the condition.
	 * @param condition The condition to set
	 */
	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	/**
	 * Sets the from.
	 * @param from The from to set
	 */
	public void setFrom(String from)
	{
		this.from = from;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Sets the to.
	 * @param to The to to set
	 */
	public void setTo(String to)
	{
		this.to = to;
	}

	/**
	 * Sets the userObject.
	 * @param userObject The userObject to set
	 */
	public void setUserObject(Object userObject)
	{
		this.userObject = userObject;
	}

	/**
	 * Sets the value.
	 * @param value The value to set
	 */
	public void setValue(String value)
	{
		this.values = value;
		// Dropping the cached items makes the next set or region check split the new value;
		// without it the old list would still be matched.
		this.vector = null;
	}

	/**
	 * Sets the verify.
	 * @param verify The verify to set
	 */
	public void setVerify(boolean verify)
	{
		this.verify = verify;
	}

	/**
	 * Tells whether the items must be parsed for this type: none are cached, or another overload
	 * parsed them.
	 */
	private boolean unparsed(Class type)
	{
		// Example: a String call caches String items; a later BigDecimal call sees String.class
		// and re-parses, and the next String call re-parses again.
		boolean result = vector == null || vectorType != type;
		// The type is recorded before the caller fills the list, so callers must rebuild the
		// Vector whenever this returns true.
		vectorType = type;
		return result;
	}

	public String toString()
	{
		// verify and userObject are left out of the text.
		return super.toString() + "{name=" + name + ",condition=" + condition + ",from=" + from + ",to=" + to + ",value=" + values + "}";
	}

	public boolean validate(double validator) throws Exception
	{
		// Boxes and passes to the Double overload, which widens to BigDecimal.
		return validate(new Double(validator));
	}

	public boolean validate(Double validator) throws Exception
	{
		// new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
		// 0.1000000000000000055511151231257827021181583404541015625 and compareTo sees that full
		// expansion.
		return validate(new BigDecimal(validator.doubleValue()));
	}

	public boolean validate(float validator) throws Exception
	{
		return validate(new Float(validator));
	}

	public boolean validate(Float validator) throws Exception
	{
		// The float is widened to double first, so 0.1f arrives as 0.100000001490116119384765625.
		return validate(new BigDecimal(validator.doubleValue()));
	}

	public boolean validate(int validator) throws Exception
	{
		return validate(new Integer(validator));
	}

	public boolean validate(Integer validator) throws Exception
	{
		// Every int fits exactly in a double, so this widening loses nothing.
		return validate(new BigDecimal(validator.doubleValue()));
	}

	/**
	 * Steps run in a fixed order: condition check, region rejection, null conditions, null input,
	 * ranges, missing value, then comparisons and sets. Moving the null-input check earlier would
	 * break "#is-null".
	 */
	public boolean validate(BigDecimal validator) throws Exception
	{
		BigDecimal bd = null;

		if (valid() == false)
			throw new Exception("Invalid conditioner '" + getCondition() + "'");
		// Region conditions are substring matches and apply only to the String overload; every
		// numeric input lands here and throws.
		if (getCondition().equals("#in-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#out-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#is-null"))
		{
			if (validator == null)
				return true;
			return false;
		}
		if (getCondition().equals("#is-not-null"))
		{
			if (validator != null)
				return true;
			return false;
		}
		// After the null conditions, a null input fails every other condition before the bounds or
		// value are parsed.
		if (validator == null)
			return false;
		
		BigDecimal from = null;
		BigDecimal to = null;
		
		// Inclusive at both ends: with from 1 and to 5, inputs 1, 3 and 5 pass and 0 fails.
		if (getCondition().equals("#inner-range"))
		{
			from = util.parseBigDecimal(getFrom());
			to = util.parseBigDecimal(getTo());
			if (validator.compareTo(from) >= 0 && validator.compareTo(to) <= 0)
				return true;
			return false;
		}
		// Passes at or beyond either bound: with from 1 and to 5, inputs 0, 1, 5 and 6 pass and 3
		// fails, so the bounds themselves satisfy both inner and outer range.
		if (getCondition().equals("#outer-range"))
		{
			from = util.parseBigDecimal(getFrom());
			to = util.parseBigDecimal(getTo());
			if (validator.compareTo(from) <= 0 || validator.compareTo(to) >= 0)
				return true;
			return false;
		}
		// Strictly between the bounds: with from 1 and to 5, input 3 passes while 1 and 5 fail;
		// this is the exact opposite of outer range.
		if (getCondition().equals("#under-range"))
		{
			from = util.parseBigDecimal(getFrom());
			to = util.parseBigDecimal(getTo());
			if (validator.compareTo(from) > 0 && validator.compareTo(to) < 0)
				return true;
			return false;
		}
		// Strictly outside: with from 1 and to 5, inputs 0 and 6 pass while 1 and 5 fail; this is
		// the exact opposite of inner range.
		if (getCondition().equals("#upper-range"))
		{
			from = util.parseBigDecimal(getFrom());
			to = util.parseBigDecimal(getTo());
			if (validator.compareTo(from) < 0 || validator.compareTo(to) > 0)
				return true;
			return false;
		}
		// With no value, "!=", ">" and ">=" pass and "==", "<" and "<=" fail or throw under
		// verify; set conditions also reach the final false.
		if (getValue() == null)
		{
			if (getCondition().equals("=="))
			{
				if (isVerify())
					throw new Exception("Invalid data input");
				return false;
			}
			if (getCondition().equals("!="))
				return true;
			if (getCondition().equals(">"))
				return true;
			if (getCondition().equals("<"))
			{
				if (isVerify())
					throw new Exception("Invalid data input");
				return false;
			}
			if (getCondition().equals(">="))
				return true;
			if (getCondition().equals("<="))
			{
				if (isVerify())
					throw new Exception("Invalid data input");
				return false;
			}
			return false;
		}
		bd = util.parseBigDecimal(getValue());
		// A value that util.parseBigDecimal cannot turn into a number fails every comparison
		// below, even with verify set. The set conditions parse their items one by one.
		if (bd == null && !getCondition().endsWith("-set"))
			return false;
		// compareTo ignores scale, so an input of 2.0 equals a parsed value of 2.
		if (getCondition().equals("=="))
		{
			if (validator.compareTo(bd) == 0)
				return true;
			if (isVerify())
				throw new Exception("Invalid data input");
			return false;
		}
		if (getCondition().equals("!="))
		{
			if (validator.compareTo(bd) != 0)
				return true;
			if (isVerify())
				throw new Exception("Invalid data input");
			return false;
		}
		if (getCondition().equals(">"))
		{
			if (validator.compareTo(bd) > 0)
				return true;
			if (isVerify())
				throw new Exception("Invalid data input");
			return false;
		}
		if (getCondition().equals("<"))
		{
			if (validator.compareTo(bd) < 0)
				return true;
			if (isVerify())
				throw new Exception("Invalid data input");
			return false;
		}
		if (getCondition().equals(">="))
		{
			if (validator.compareTo(bd) >= 0)
				return true;
			if (isVerify())
				throw new Exception("Invalid data input");
			return false;
		}
		if (getCondition().equals("<="))
		{
			if (validator.compareTo(bd) <= 0)
				return true;
			if (isVerify())
				throw new Exception("Invalid data input");
			return false;
		}
		// The list is built once and reused until the value or the parsing type changes.
		// StringTokenizer skips empty tokens, so "1,,2" gives two items; tokens are not trimmed,
		// and items that parse to null are passed over.
		if (getCondition().equals("#in-set"))
		{
			int size = 0;

			if (unparsed(BigDecimal.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(util.parseBigDecimal(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				BigDecimal tmp = (BigDecimal) vector.elementAt(i);

				if (tmp != null && validator.compareTo(tmp) == 0)
					return true;
			}
			return false;
		}
		// The opposite of in-set: true unless an item matches, so a value holding only commas,
		// which yields no items, passes every input.
		if (getCondition().equals("#out-set"))
		{
			int size = 0;

			if (unparsed(BigDecimal.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(util.parseBigDecimal(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				BigDecimal tmp = (BigDecimal) vector.elementAt(i);

				if (tmp != null && validator.compareTo(tmp) == 0)
					return false;
			}
			return true;
		}
		return false;
	}

	public boolean validate(BigInteger validator) throws Exception
	{
		// Built from the BigInteger directly, so no precision is lost.
		return validate(new BigDecimal(validator));
	}

	/**
	 * Same order of steps as the BigDecimal overload, but verify is never read and the bounds go
	 * through Time.valueOf, which expects hh:mm:ss and throws IllegalArgumentException on any
	 * other text.
	 */
	public boolean validate(Time validator) throws Exception
	{
		Time bd = null;

		if (valid() == false)
			throw new Exception("Invalid conditioner '" + getCondition() + "'");
		if (getCondition().equals("#in-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#out-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#is-null"))
		{
			if (validator == null)
				return true;
			return false;
		}
		if (getCondition().equals("#is-not-null"))
		{
			if (validator != null)
				return true;
			return false;
		}
		if (validator == null)
			return false;
		
		Time from = null;
		Time to = null;
		
		if (getCondition().equals("#inner-range"))
		{
			from = Time.valueOf(getFrom());
			to = Time.valueOf(getTo());
			if (util.compareTime(validator, from) >= 0 && util.compareTime(validator, to) <= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#outer-range"))
		{
			from = Time.valueOf(getFrom());
			to = Time.valueOf(getTo());
			if (util.compareTime(validator, from) <= 0 || util.compareTime(validator, to) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#under-range"))
		{
			from = Time.valueOf(getFrom());
			to = Time.valueOf(getTo());
			if (util.compareTime(validator, from) > 0 && util.compareTime(validator, to) < 0)
				return true;
			return false;
		}
		if (getCondition().equals("#upper-range"))
		{
			from = Time.valueOf(getFrom());
			to = Time.valueOf(getTo());
			if (util.compareTime(validator, from) < 0 || util.compareTime(validator, to) > 0)
				return true;
			return false;
		}
		if (getValue() == null)
		{
			if (getCondition().equals("=="))
			{
				return false;
			}
			if (getCondition().equals("!="))
				return true;
			if (getCondition().equals(">"))
				return true;
			if (getCondition().equals("<"))
			{
				return false;
			}
			if (getCondition().equals(">="))
				return true;
			if (getCondition().equals("<="))
			{
				return false;
			}
			return false;
		}
		// A set value is not parsed as a whole because Time.valueOf would throw on a comma list;
		// bd stays null, and the check below lets the set branches run.
		bd = getCondition().endsWith("-set") ? null : Time.valueOf(getValue());
		if (bd == null && !getCondition().endsWith("-set"))
			return false;
		if (getCondition().equals("=="))
		{
			if (util.compareTime(validator, bd) == 0)
				return true;
			return false;
		}
		if (getCondition().equals("!="))
		{
			if (util.compareTime(validator, bd) != 0)
				return true;
			return false;
		}
		if (getCondition().equals(">"))
		{
			if (util.compareTime(validator, bd) > 0)
				return true;
			return false;
		}
		if (getCondition().equals("<"))
		{
			if (util.compareTime(validator, bd) < 0)
				return true;
			return false;
		}
		if (getCondition().equals(">="))
		{
			if (util.compareTime(validator, bd) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("<="))
		{
			if (util.compareTime(validator, bd) <= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#in-set"))
		{
			int size = 0;

			// Each token goes to Time.valueOf untrimmed, so "10:00:00, 11:00:00" throws on the
			// second item because of the space.
			if (unparsed(Time.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(Time.valueOf(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				Time tmp = (Time) vector.elementAt(i);

				if (util.compareTime(validator, tmp) == 0)
					return true;
			}
			return false;
		}
		if (getCondition().equals("#out-set"))
		{
			int size = 0;

			if (unparsed(Time.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(Time.valueOf(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				Time tmp = (Time) vector.elementAt(i);

				if (util.compareTime(validator, tmp) == 0)
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Mirrors the Time overload but parses with util.parseTimestamp and compares with
	 * util.compareTimestamp; unlike Time, the whole value is parsed even for the set conditions.
	 */
	public boolean validate(Timestamp validator) throws Exception
	{
		Timestamp bd = null;

		if (valid() == false)
			throw new Exception("Invalid conditioner '" + getCondition() + "'");
		if (getCondition().equals("#in-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#out-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#is-null"))
		{
			if (validator == null)
				return true;
			return false;
		}
		if (getCondition().equals("#is-not-null"))
		{
			if (validator != null)
				return true;
			return false;
		}
		if (validator == null)
			return false;
		
		Timestamp from = null;
		Timestamp to = null;
		
		if (getCondition().equals("#inner-range"))
		{
			from = util.parseTimestamp(getFrom());
			to = util.parseTimestamp(getTo());
			if (util.compareTimestamp(validator, from) >= 0 && util.compareTimestamp(validator, to) <= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#outer-range"))
		{
			from = util.parseTimestamp(getFrom());
			to = util.parseTimestamp(getTo());
			if (util.compareTimestamp(validator, from) <= 0 || util.compareTimestamp(validator, to) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#under-range"))
		{
			from = util.parseTimestamp(getFrom());
			to = util.parseTimestamp(getTo());
			if (util.compareTimestamp(validator, from) > 0 && util.compareTimestamp(validator, to) < 0)
				return true;
			return false;
		}
		if (getCondition().equals("#upper-range"))
		{
			from = util.parseTimestamp(getFrom());
			to = util.parseTimestamp(getTo());
			if (util.compareTimestamp(validator, from) < 0 || util.compareTimestamp(validator, to) > 0)
				return true;
			return false;
		}
		if (getValue() == null)
		{
			if (getCondition().equals("=="))
			{
				return false;
			}
			if (getCondition().equals("!="))
				return true;
			if (getCondition().equals(">"))
				return true;
			if (getCondition().equals("<"))
			{
				return false;
			}
			if (getCondition().equals(">="))
				return true;
			if (getCondition().equals("<="))
			{
				return false;
			}
			return false;
		}
		bd = util.parseTimestamp(getValue());
		if (bd == null && !getCondition().endsWith("-set"))
			return false;
		if (getCondition().equals("=="))
		{
			if (util.compareTimestamp(validator, bd) == 0)
				return true;
			return false;
		}
		if (getCondition().equals("!="))
		{
			if (util.compareTimestamp(validator, bd) != 0)
				return true;
			return false;
		}
		if (getCondition().equals(">"))
		{
			if (util.compareTimestamp(validator, bd) > 0)
				return true;
			return false;
		}
		if (getCondition().equals("<"))
		{
			if (util.compareTimestamp(validator, bd) < 0)
				return true;
			return false;
		}
		if (getCondition().equals(">="))
		{
			if (util.compareTimestamp(validator, bd) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("<="))
		{
			if (util.compareTimestamp(validator, bd) <= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#in-set"))
		{
			int size = 0;

			// Cached under Timestamp.class, so a Date or Time call on the same rule rebuilds the
			// list with its own parser.
			if (unparsed(Timestamp.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(util.parseTimestamp(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				Timestamp tmp = (Timestamp) vector.elementAt(i);

				if (util.compareTimestamp(validator, tmp) == 0)
					return true;
			}
			return false;
		}
		if (getCondition().equals("#out-set"))
		{
			int size = 0;

			if (unparsed(Timestamp.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(util.parseTimestamp(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				Timestamp tmp = (Timestamp) vector.elementAt(i);

				if (util.compareTimestamp(validator, tmp) == 0)
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Overloads are chosen by the static type, so a Time or Timestamp held in a Date variable
	 * arrives here and is parsed and compared with the Date helpers.
	 */
	public boolean validate(Date validator) throws Exception
	{
		Date bd = null;

		if (valid() == false)
			throw new Exception("Invalid conditioner '" + getCondition() + "'");
		if (getCondition().equals("#in-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#out-region"))
			throw new Exception("The operation does not apply for '" + getCondition() + "' conditioner");
		if (getCondition().equals("#is-null"))
		{
			if (validator == null)
				return true;
			return false;
		}
		if (getCondition().equals("#is-not-null"))
		{
			if (validator != null)
				return true;
			return false;
		}
		if (validator == null)
			return false;
		
		Date from = null;
		Date to = null;
		
		if (getCondition().equals("#inner-range"))
		{
			from = util.parseDate(getFrom());
			to = util.parseDate(getTo());
			if (util.compareDate(validator, from) >= 0 && util.compareDate(validator, to) <= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#outer-range"))
		{
			from = util.parseDate(getFrom());
			to = util.parseDate(getTo());
			if (util.compareDate(validator, from) <= 0 || util.compareDate(validator, to) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#under-range"))
		{
			from = util.parseDate(getFrom());
			to = util.parseDate(getTo());
			if (util.compareDate(validator, from) > 0 && util.compareDate(validator, to) < 0)
				return true;
			return false;
		}
		if (getCondition().equals("#upper-range"))
		{
			from = util.parseDate(getFrom());
			to = util.parseDate(getTo());
			if (util.compareDate(validator, from) < 0 || util.compareDate(validator, to) > 0)
				return true;
			return false;
		}
		if (getValue() == null)
		{
			if (getCondition().equals("=="))
			{
				return false;
			}
			if (getCondition().equals("!="))
				return true;
			if (getCondition().equals(">"))
				return true;
			if (getCondition().equals("<"))
			{
				return false;
			}
			if (getCondition().equals(">="))
				return true;
			if (getCondition().equals("<="))
			{
				return false;
			}
			return false;
		}
		// A value that util.parseDate cannot turn into a date fails every comparison below. The
		// set conditions parse their items one by one.
		bd = util.parseDate(getValue());
		if (bd == null && !getCondition().endsWith("-set"))
			return false;
		if (getCondition().equals("=="))
		{
			if (util.compareDate(validator, bd) == 0)
				return true;
			return false;
		}
		if (getCondition().equals("!="))
		{
			if (util.compareDate(validator, bd) != 0)
				return true;
			return false;
		}
		if (getCondition().equals(">"))
		{
			if (util.compareDate(validator, bd) > 0)
				return true;
			return false;
		}
		if (getCondition().equals("<"))
		{
			if (util.compareDate(validator, bd) < 0)
				return true;
			return false;
		}
		if (getCondition().equals(">="))
		{
			if (util.compareDate(validator, bd) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("<="))
		{
			if (util.compareDate(validator, bd) <= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#in-set"))
		{
			int size = 0;

			// Items are parsed with util.parseDate and cached under Date.class, apart from the
			// Time and Timestamp lists.
			if (unparsed(Date.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(util.parseDate(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				Date tmp = (Date) vector.elementAt(i);

				if (util.compareDate(validator, tmp) == 0)
					return true;
			}
			return false;
		}
		if (getCondition().equals("#out-set"))
		{
			int size = 0;

			if (unparsed(Date.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(util.parseDate(tokenizer.nextToken()));
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				Date tmp = (Date) vector.elementAt(i);

				if (util.compareDate(validator, tmp) == 0)
					return false;
			}
			return true;
		}
		return false;
	}

	public boolean validate(long validator) throws Exception
	{
		return validate(new Long(validator));
	}

	public boolean validate(Long validator) throws Exception
	{
		// longValue keeps every long exactly, unlike the double route used for Integer and Short.
		return validate(new BigDecimal(validator.longValue()));
	}

	public boolean validate(short validator) throws Exception
	{
		return validate(new Short(validator));
	}

	public boolean validate(Short validator) throws Exception
	{
		// Every short fits exactly in a double, so this widening is exact.
		return validate(new BigDecimal(validator.doubleValue()));
	}

	/**
	 * Unlike the other overloads, region conditions are allowed here, verify is never read, and
	 * the bounds and value are compared as text with no parsing.
	 */
	public boolean validate(String validator) throws Exception
	{
		if (valid() == false)
			throw new Exception("Invalid conditioner '" + getCondition() + "'");
		if (getCondition().equals("#is-null"))
		{
			if (validator == null)
				return true;
			return false;
		}
		if (getCondition().equals("#is-not-null"))
		{
			if (validator != null)
				return true;
			return false;
		}
		if (validator == null)
			return false;
		// String.compareTo orders by characters, not numbers: with from "1" and to "5", input "10"
		// passes because "1" < "10" < "5".
		if (getCondition().equals("#inner-range"))
		{
			if (validator.compareTo(getFrom()) >= 0 && validator.compareTo(getTo()) <= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#outer-range"))
		{
			if (validator.compareTo(getFrom()) <= 0 || validator.compareTo(getTo()) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("#under-range"))
		{
			if (validator.compareTo(getFrom()) > 0 && validator.compareTo(getTo()) < 0)
				return true;
			return false;
		}
		if (getCondition().equals("#upper-range"))
		{
			if (validator.compareTo(getFrom()) < 0 || validator.compareTo(getTo()) > 0)
				return true;
			return false;
		}
		
		// A missing value gives the same outcomes as in the other overloads, and the set and
		// region conditions return false.
		String tmp = getValue();
		
		if (tmp == null)
		{
			if (getCondition().equals("=="))
				return false;
			if (getCondition().equals("!="))
				return true;
			if (getCondition().equals(">"))
				return true;
			if (getCondition().equals("<"))
				return false;
			if (getCondition().equals(">="))
				return true;
			if (getCondition().equals("<="))
				return false;
			return false;
		}
		// The six comparisons are case sensitive, while the set and region checks below ignore
		// case.
		if (getCondition().equals("=="))
		{
			if (validator.compareTo(tmp) == 0)
				return true;
			return false;
		}
		if (getCondition().equals("!="))
		{
			if (validator.compareTo(tmp) != 0)
				return true;
			return false;
		}
		if (getCondition().equals(">"))
		{
			if (validator.compareTo(tmp) > 0)
				return true;
			return false;
		}
		if (getCondition().equals("<"))
		{
			if (validator.compareTo(tmp) < 0)
				return true;
			return false;
		}
		if (getCondition().equals(">="))
		{
			if (validator.compareTo(tmp) >= 0)
				return true;
			return false;
		}
		if (getCondition().equals("<="))
		{
			if (validator.compareTo(tmp) <= 0)
				return true;
			return false;
		}
		// Items keep any surrounding spaces: for the value "a, b" the items are "a" and " b", so
		// the input "b" does not match.
		if (getCondition().equals("#in-set"))
		{
			int size = 0;

			if (unparsed(String.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(tokenizer.nextToken());
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				String str = (String) vector.elementAt(i);

				if (validator.equalsIgnoreCase(str))
					return true;
			}
			return false;
		}
		if (getCondition().equals("#out-set"))
		{
			int size = 0;

			if (unparsed(String.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(tokenizer.nextToken());
				}
			}
			size = vector.size();
			for (int i=0; i<size; i++)
			{
				String str = (String) vector.elementAt(i);

				if (validator.equalsIgnoreCase(str))
					return false;
			}
			return true;
		}
		// Passes when the lower-cased input contains any lower-cased item: for the value
		// "north,east", the input "Northwest" passes because "northwest" contains "north".
		if (getCondition().equals("#in-region"))
		{
			int size = 0;

			if (unparsed(String.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(tokenizer.nextToken());
				}
			}
			// Reassigning the parameter changes only this local copy, not the caller's string.
			validator = validator.toLowerCase();
			size = vector.size();

			String str = null;
			
			for (int i=0; i<size; i++)
			{
				str = (String) vector.elementAt(i);
				if (str != null && validator.indexOf(str.toLowerCase()) >= 0)
					return true;
			}
			return false;
		}
		// Fails when the lower-cased input contains any item; with no items every input passes.
		if (getCondition().equals("#out-region"))
		{
			int size = 0;

			if (unparsed(String.class))
			{
				StringTokenizer tokenizer = null;
				
				vector = new Vector();
				tokenizer = new StringTokenizer(getValue(), ",");
				while (tokenizer.hasMoreElements())
				{
					vector.addElement(tokenizer.nextToken());
				}
			}
			validator = validator.toLowerCase();
			size = vector.size();

			String str = null;
			
			for (int i=0; i<size; i++)
			{
				str = (String) vector.elementAt(i);
				if (str != null && validator.indexOf(str.toLowerCase()) >= 0)
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Takes any object but answers only the two null conditions; any other valid condition returns
	 * false whatever the input is, and an invalid one throws.
	 */
	public boolean validateNull(Object validator) throws Exception
	{
		if (valid() == false)
			throw new Exception("Invalid conditioner '" + getCondition() + "'");
		if (getCondition().equals("#is-null"))
		{
			if (validator == null)
				return true;
			return false;
		}
		if (getCondition().equals("#is-not-null"))
		{
			if (validator != null)
				return true;
			return false;
		}
		return false;
	}

}
