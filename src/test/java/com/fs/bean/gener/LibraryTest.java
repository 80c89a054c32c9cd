/*
 * Exercises library classes. It runs ColumnElement rules over numbers, strings, dates, times and
 * timestamps, along with verify mode, refused conditions and the XML round trip. It checks
 * ThaiComparison keys, ordering and use on several threads, and LocalComparison's locale and
 * collator. It also checks VariableAdapter's lookup order, and KnClassLoader reloading classes
 * compiled during the test, including through a context loader whose streams return at most 16
 * bytes per read.
 */
package com.fs.bean.gener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.bean.rmi.KnClassLoader;
import com.fs.bean.util.GlobalVariable;
import com.fs.bean.valid.ColumnElement;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class LibraryTest {

	/**
	 * Every rule checks column "c". from and to bound the range conditions, and value holds a
	 * comparison operand or a comma-separated list.
	 */
	private static ColumnElement rule(String condition, String from, String to, String value) {
		ColumnElement rule = new ColumnElement();
		rule.setName("c");
		rule.setCondition(condition);
		rule.setFrom(from);
		rule.setTo(to);
		rule.setValue(value);
		return rule;
	}

	@Test
	public void columnRulesOverEachType() throws Exception {
		// The number cases show that inner-range includes both bounds (5 passes, 5.01 fails) and
		// under-range excludes them (2 passes, 1.0 fails). outer-range passes values outside the
		// range (9) and fails values inside it (3), while upper-range fails at the upper bound
		// itself. Numbers compare by value, so 2.00 >= 2.0. Set items match across numeric types:
		// short 2 is in "2" and float 2 is not out of "2".
		assertTrue(rule("#inner-range", "1", "5", null).validate(5));
		assertFalse(rule("#inner-range", "1", "5", null).validate(new BigDecimal("5.01")));
		assertTrue(rule("#under-range", "1", "5", null).validate(2L));
		assertFalse(rule("#under-range", "1", "5", null).validate(1.0));
		assertTrue(rule(">=", null, null, "2.0").validate(new BigDecimal("2.00")));
		assertTrue(rule("#in-set", null, null, "2").validate((short) 2));
		assertFalse(rule("#out-set", null, null, "2").validate(2f));
		assertFalse(rule("#in-set", null, null, "1,2").validate(3));
		assertTrue(rule("!=", null, null, null).validate(1));
		assertTrue(rule("#outer-range", "1", "5", null).validate(9));
		assertFalse(rule("#outer-range", "1", "5", null).validate(3));
		assertFalse(rule("#upper-range", "1", "5", null).validate(5));

		// Strings compare as text, so "10" lies between "1" and "5" but "6" does not. Set items
		// ignore case but are not trimmed, so " b" does not match "B". in-region passes when the
		// value contains an item, ignoring case ("XABY" contains "ab"). out-region fails when it
		// contains one.
		assertTrue(rule("#inner-range", "1", "5", null).validate("10"));
		assertFalse(rule("#inner-range", "1", "5", null).validate("6"));
		assertTrue(rule("#in-set", null, null, "a,b").validate("B"));
		assertFalse(rule("#in-set", null, null, "a, b").validate("B"));
		assertTrue(rule("#in-region", null, null, "ab,cd").validate("XABY"));
		assertFalse(rule("#out-region", null, null, "ab,cd").validate("xcdy"));
		assertTrue(rule("<", null, null, "b").validate("a"));
		assertTrue(rule("#outer-range", "b", "d", null).validate("e"));

		// Dates follow the same range rules: under-range fails on its own lower bound, and
		// outer-range passes on a bound, as 2020-12-31 shows.
		assertTrue(rule("#inner-range", "2020-01-01", "2020-12-31", null).validate(Date.valueOf("2020-06-01")));
		assertFalse(rule("#inner-range", "2020-01-01", "2020-12-31", null).validate(Date.valueOf("2021-01-01")));
		assertTrue(rule("#under-range", "2020-01-01", "2020-12-31", null).validate(Date.valueOf("2020-06-01")));
		assertFalse(rule("#under-range", "2020-01-01", "2020-12-31", null).validate(Date.valueOf("2020-01-01")));
		assertFalse(rule("#outer-range", "2020-01-01", "2020-12-31", null).validate(Date.valueOf("2020-06-01")));
		assertTrue(rule("#outer-range", "2020-01-01", "2020-12-31", null).validate(Date.valueOf("2020-12-31")));
		assertTrue(rule("#upper-range", "2020-01-01", "2020-12-31", null).validate(Date.valueOf("2021-01-01")));
		assertTrue(rule("#in-set", null, null, "2020-01-01,2020-06-01").validate(Date.valueOf("2020-06-01")));

		assertFalse(rule("#upper-range", "08:00:00", "18:00:00", null).validate(Time.valueOf("12:00:00")));
		assertTrue(rule("#upper-range", "08:00:00", "18:00:00", null).validate(Time.valueOf("19:00:00")));
		assertTrue(rule("#inner-range", "08:00:00", "18:00:00", null).validate(Time.valueOf("12:00:00")));
		assertTrue(rule(">", null, null, "08:00:00").validate(Time.valueOf("12:00:00")));

		assertTrue(rule("#inner-range", "2020-01-01 00:00:00", "2020-01-01 12:00:00", null).validate(Timestamp.valueOf("2020-01-01 06:00:00")));
		// The 0.1-second fraction makes the timestamps differ, so "==" fails.
		assertFalse(rule("==", null, null, "2020-01-01 00:00:00").validate(Timestamp.valueOf("2020-01-01 00:00:00.1")));
	}

	@Test
	public void columnSetItemsFollowTheValueAndOverload() throws Exception {
		// The set is read from the current value each time. After setValue("3"), "2" fails, in
		// both the Integer and String overloads.
		ColumnElement set = rule("#in-set", null, null, "1,2");
		assertTrue(set.validate(2));
		assertTrue(set.validate("2"));
		set.setValue("3");
		assertFalse(set.validate("2"));
		assertTrue(set.validate(3));
	}

	@Test
	public void columnNullsVerifyAndInvalidConditions() throws Exception {
		// #is-null passes a null value and #is-not-null fails it. A comparison against a null Date
		// returns false instead of throwing.
		assertTrue(rule("#is-null", null, null, null).validate((BigDecimal) null));
		assertFalse(rule("#is-not-null", null, null, null).validate((String) null));
		assertFalse(rule(">", null, null, "1").validate((Date) null));
		// In verify mode with no operand, the String overload returns false, but the Integer
		// overload throws "Invalid data input".
		ColumnElement verify = rule("==", null, null, null);
		verify.setVerify(true);
		assertFalse(verify.validate("x"));
		try {
			verify.validate(1);
			fail();
		} catch (Exception ex) {
			assertEquals("Invalid data input", ex.getMessage());
		}
		// Each case must be refused with a message quoting the condition: the upper-case "#IN-SET"
		// (so condition names are case-sensitive), "#inner-range" with no upper bound, and
		// "#in-region" on a number.
		String[][] invalid = { { "#IN-SET", "1" }, { "#inner-range", null }, { "#in-region", "1" } };
		for (String[] condition : invalid) {
			try {
				rule(condition[0], "1", condition[1], "1").validate(1);
				fail(condition[0]);
			} catch (Exception ex) {
				assertTrue(ex.getMessage(), ex.getMessage().contains("'" + condition[0] + "'"));
			}
		}
	}

	@Test
	public void columnElementRoundTrip() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		ColumnElement rule = rule("#inner-range", "1", "5", "3");
		rule.setVerify(true);
		// Rebuilding a rule from its own element must give the same fields. The regex is greedy,
		// so the toString texts are compared after their last '{'. A null document gives a null
		// element.
		ColumnElement back = new ColumnElement(rule.createElement(doc));
		assertEquals(rule.toString().replaceAll(".*\\{", ""), back.toString().replaceAll(".*\\{", ""));
		assertTrue(back.isVerify());
		assertNull(rule.createElement(null));
	}

	@Test
	public void thaiComparisonSortsByKey() {
		// Comparison keys reorder characters and add digit suffixes. In the first case the first
		// two characters swap and "00" follows. In the second the middle character moves to the
		// end, after "0002". Latin text compares ignoring case, and a word without the trailing
		// mark sorts before the same word with it.
		assertEquals("\u0e01\u0e40\u0e21" + "00", ThaiComparison.getComparisonString("\u0e40\u0e01\u0e21"));
		assertEquals("\u0e01\u0e32" + "0002\u0e48", ThaiComparison.getComparisonString("\u0e01\u0e48\u0e32"));
		ThaiComparison comparison = new ThaiComparison();
		assertTrue(comparison.compare("abc", "ABD") < 0);
		assertTrue(comparison.compare("\u0e40\u0e01\u0e21", "\u0e02\u0e32\u0e27") < 0);
		assertTrue(comparison.compare("\u0e01\u0e32", "\u0e01\u0e48\u0e32") < 0);
	}

	@Test
	public void thaiComparisonSortsOnSeveralThreads() throws Exception {
		// Each thread makes its own ThaiComparison and runs 200000 comparisons. An assertion error
		// in another thread would not fail the test, so errors are collected in a synchronized
		// list and compared with "[]", which prints them on failure.
		List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread(() -> {
				ThaiComparison comparison = new ThaiComparison();
				try {
					for (int i = 0; i < 200000; i++) {
						assertTrue(comparison.compare("abc", "ABD") < 0);
					}
				} catch (Throwable ex) {
					errors.add(ex);
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals("[]", errors.toString());
	}

	@Test
	public void localComparisonLocaleAndCollator() {
		// The default locale is th. DEFAULT_SORTING_LOCALE overrides it when a LocalComparison is
		// constructed. The finally block passes null, which removes the variable so later tests
		// see the default again.
		assertEquals(new Locale("th"), new LocalComparison().getLocale());
		GlobalVariable.setVariable("DEFAULT_SORTING_LOCALE", "en");
		try {
			assertEquals(new Locale("en"), new LocalComparison().getLocale());
		} finally {
			GlobalVariable.setVariable("DEFAULT_SORTING_LOCALE", null);
		}
		LocalComparison comparison = new LocalComparison();
		Collator given = Collator.getInstance(Locale.US);
		// Setting the collator's own locale keeps the given collator; a different locale replaces
		// it. The collator puts "a" before "B", although plain String order puts 'B' (66) before
		// 'a' (97).
		comparison.setCollator(given);
		comparison.setLocale(Locale.US);
		assertSame(given, comparison.getCollator());
		comparison.setLocale(Locale.FRENCH);
		assertNotSame(given, comparison.getCollator());
		assertTrue(comparison.compare("a", "B") < 0);
	}

	@Test
	public void variableAdapterLookupOrder() {
		// Lookup order: the event's own value comes first, then a variable by name. A variable
		// stored as null still answers null and does not fall through to the class. Then comes a
		// transformer by class. No match, or a null event, gives null.
		VariableAdapter adapter = new VariableAdapter();
		adapter.applyVariable("rate", null);
		adapter.applyTransformer(String.class, "by class");
		assertEquals("given", adapter.parseVariable(new VariableEvent("given", "rate", String.class)));
		assertNull(adapter.parseVariable(new VariableEvent(null, "rate", String.class)));
		assertEquals("by class", adapter.parseVariable(new VariableEvent(null, "other", String.class)));
		assertNull(adapter.parseVariable(new VariableEvent(null, "other", Integer.class)));
		assertNull(adapter.parseVariable(null));
	}

	private static void compile(File dir, String text) throws Exception {
		File source = new File(dir, "Reloaded.java");
		// Writes a one-class source whose toString returns the given text and compiles it into dir
		// with the system compiler. Exit code 0 means success; this needs a JDK rather than a bare
		// runtime.
		Files.write(source.toPath(), ("public class Reloaded { public String toString() { return \"" + text + "\"; } }").getBytes());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath()));
	}

	@Test
	public void classLoaderReloadsFromDirectory() throws Exception {
		File dir = Files.createTempDirectory("reload").toFile();
		compile(dir, "v1");
		// A loader returns the same Class on a repeated load and passes java.lang.String through
		// as the system class. A new loader picks up the recompiled v2. After remove, the first
		// loader also loads v2 on its next request.
		KnClassLoader first = new KnClassLoader("Reloaded");
		first.setDirectory(dir);
		Class c1 = first.loadClass("Reloaded");
		assertEquals("v1", c1.getDeclaredConstructor().newInstance().toString());
		assertSame(c1, first.loadClass("Reloaded"));
		assertSame(String.class, first.loadClass("java.lang.String"));
		compile(dir, "v2");
		KnClassLoader second = new KnClassLoader("Reloaded");
		second.setDirectory(dir);
		assertEquals("v2", second.loadClass("Reloaded").getDeclaredConstructor().newInstance().toString());
		first.remove("Reloaded");
		assertEquals("v2", first.loadClass("Reloaded").getDeclaredConstructor().newInstance().toString());
	}

	// a context loader whose class resources arrive a few bytes a read
	private static ClassLoader chunked(File dir) {
		// The null parent leaves this getResource as the only source. Its URL handler serves the
		// file's bytes through a stream capped at 16 bytes per read, so a reader must loop until
		// the end of the stream.
		return new ClassLoader(null) {
			public URL getResource(String name) {
				File file = new File(dir, name);
				try {
					return !file.exists() ? null : new URL(null, "chunked:" + name, new URLStreamHandler() {
						protected URLConnection openConnection(URL url) {
							return new URLConnection(url) {
								public void connect() {
								}

								public InputStream getInputStream() throws IOException {
									return new ByteArrayInputStream(Files.readAllBytes(file.toPath())) {
										public int read(byte[] b, int off, int len) {
											return super.read(b, off, Math.min(len, 16));
										}
									};
								}
							};
						}
					});
				} catch (IOException ex) {
					// The URL constructor throws a checked MalformedURLException, which
					// getResource cannot declare, so it is rethrown unchecked.
					throw new UncheckedIOException(ex);
				}
			}
		};
	}

	@Test
	public void classLoaderReadsResourcesGivenInChunks() throws Exception {
		File dir = Files.createTempDirectory("chunked").toFile();
		compile(dir, "v1");
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		// With the context loader replaced, both KnClassLoader constructors must still load
		// Reloaded from dir through the 16-byte reads. The finally block restores the original
		// loader for later tests.
		Thread.currentThread().setContextClassLoader(chunked(dir));
		try {
			assertEquals("v1", new KnClassLoader("Reloaded").loadClass("Reloaded").getDeclaredConstructor().newInstance().toString());
			assertEquals("v1", new KnClassLoader().loadClass("Reloaded").getDeclaredConstructor().newInstance().toString());
		} finally {
			Thread.currentThread().setContextClassLoader(context);
		}
	}
}
