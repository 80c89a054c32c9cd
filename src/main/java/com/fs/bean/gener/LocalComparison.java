/*
 * Orders strings with a locale-aware Collator; the locale and the collator are each created on
 * first use and cached. The locale comes from the global DEFAULT_SORTING_LOCALE variable, else
 * "TH".
 */
package com.fs.bean.gener;

import com.fs.bean.util.GlobalVariable;
import com.fs.interfaces.DisposeInterface;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

//BEGINGEN IGNORE
public class LocalComparison implements DisposeInterface,Comparator<String> {

	private Locale locale;
	private Collator collator;

	@Override
	protected void finalize() throws Throwable {
		dispose();
		super.finalize();
	}

	public int compare(String s1, String s2) {
		return getCollator().compare(s1,s2);
	}

	public void dispose() {
		locale =null;
		collator = null;
	}

	public Collator getCollator() {
		if (collator==null) {
			collator = getLocale()==null? Collator.getInstance():Collator.getInstance(getLocale());
		}
		return collator;
	}

	public Locale getLocale() {
		if (locale==null) {
			String deflocale = "TH";
			Object sortingLocale = GlobalVariable.getVariable("DEFAULT_SORTING_LOCALE");
			if (sortingLocale!=null && sortingLocale.toString().length()>0) {
				deflocale = sortingLocale.toString();
			}								
			// The string is taken as a language code.
			locale = new Locale(deflocale);			
		}
		return locale;
	}

	public void setCollator(Collator collator) {
		this.collator = collator;
	}

	/**
	 * Drops the cached collator when an existing locale is changed or cleared; setting a first
	 * locale keeps a collator given by setCollator. A null locale is rebuilt from the global
	 * default on next use.
	 */
	public void setLocale(Locale locale) {
		if (locale!=null) {
			if (this.locale!=null && !locale.equals(this.locale)) {
				collator = null;
			}
		} else if (this.locale!=null) {
			collator = null;
		}
		this.locale = locale;
	}	

}
//ENDGEN IGNORE
//VSS IGNORE
