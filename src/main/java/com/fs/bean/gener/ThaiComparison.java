/*
 * Compares strings so Thai text sorts by consonant first. Pairs that are both ASCII compare
 * ignoring case; others compare rewritten keys in which each leading vowel swaps with the next
 * character and tone marks move to the end, tagged by their position from the end.
 */
package com.fs.bean.gener;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Comparator;

//BEGINGEN IGNORE
public class ThaiComparison implements Comparator<String>{

	public static final char SARA_E = '\u0E40';
	public static final char SARA_AI_MAIMALAI='\u0E44';
	
	public static final char MAITAIKHU = '\u0E47';
	public static final char THANTHAKHAT = '\u0E4C';	
	public static CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder(); 
			
	public static String getComparisonString(String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
       	for (int i = 0; i < len; i++) {
            if (isLeadingVowel(chars[i])) {
                char c = chars[i];
                // A leading vowel in the last position stays put; after a swap the index skips the
                // moved vowel so it is not swapped again.
                if ((i + 1) < len) {
                    chars[i] = chars[i + 1];
                    chars[i + 1] = c;
                    i++;
                }
            }	
       	}
       	String tail = "00";
       	String head = "";
       	for (int i = 0; i < chars.length; i++) {
       		if (isToneMark(chars[i])) {
       			// The position is counted from the end and written as two digits: in a
       			// three-character string, a mark at index 1 adds "02" and then the mark.
       			int pos = chars.length-i;
       			if (pos >= 10)
       				tail += pos;
       			else 
       				tail +=  "0"+pos;

       			tail += chars[i];
       		}
       		else {
       			head += chars[i];
       		}
       	}

      	return head + tail;
	}
	
	public static boolean isLeadingVowel(char c) {
		if (c >= SARA_E && c <= SARA_AI_MAIMALAI)
			return true;
		return false;
	}
	
	public static boolean isPureAscii(String v) {
		// an encoder keeps state while it encodes, so each call takes its own
		return asciiEncoder.charset().newEncoder().canEncode(v);
	}
	
	public static boolean isToneMark(char c) {
		if (c >= MAITAIKHU && c <= THANTHAKHAT)
			return true;
		return false;
	}

	public int compare(String s1,String s2) {
		boolean as1 = isPureAscii(s1);
		boolean as2 = isPureAscii(s2);
				
		if (as1 && as2) {
			return s1.compareToIgnoreCase(s2);
		}
				
		// Plain compareTo on the rewritten keys, so this path is case-sensitive.
		return getComparisonString(s1).compareTo(getComparisonString(s2));
	}	
}
//ENDGEN IGNORE
//VSS IGNORE
