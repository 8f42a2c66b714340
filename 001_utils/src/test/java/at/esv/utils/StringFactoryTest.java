/*
 * Pins string helpers of StringFactory: splitting and joining, cutting around a separator,
 * padding, membership tests, XML escaping and conversion between Vector and String arrays. It
 * includes how each helper treats null and empty input.
 */
package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class StringFactoryTest {

	@Test
	void explodeImplodeUndZerlegen() {
		// Empty fields between and after separators are dropped, not kept as empty strings.
		Vector teile = StringFactory.FExplode("a,,b,", ",");
		assertEquals(Arrays.asList("a", "b"), teile);
		assertEquals("a;b", StringFactory.implode(teile, ";"));
		assertArrayEquals(new String[] {"x", "y"}, StringFactory.FExplodeArray("x||y", "||"));
		// An empty input gives null rather than an empty array.
		assertNull(StringFactory.FExplodeArray("", ","));
		assertEquals("null", StringFactory.implode((String[]) null, ","));
		// The replacement text is not searched again, so each of the three a becomes aa exactly
		// once.
		assertEquals("aaaaaa", StringFactory.replaceSubString("aaa", "a", "aa"));

		assertEquals("1", StringFactory.FLeft("1,50", ","));
		// Without the separator, FLeft gives an empty string while FLeftInclusive gives the whole
		// input.
		assertEquals("", StringFactory.FLeft("150", ","));
		assertEquals("150", StringFactory.FLeftInclusive("150", ","));
		assertEquals("50", StringFactory.FRight("1,50", ","));
		// The Back variants split at the last separator, not the first.
		assertEquals("a/b", StringFactory.FLeftBack("a/b/c", "/"));
		assertEquals("c", StringFactory.FRightBack("a/b/c", "/"));
	}

	@Test
	void auffuellenUndVergleichen() {
		assertEquals("005", StringFactory.padInteger(5, 3, "0"));
		assertEquals("  ab", StringFactory.padString("ab", 4, " "));
		// padStringLeft appends the fill on the right, while padString puts it on the left.
		assertEquals("ab..", StringFactory.padStringLeft("ab", 4, "."));
		assertEquals("xxab", StringFactory.lpad("ab", "x", 4));
		// Input longer than the width is returned whole.
		assertEquals("abcde", StringFactory.lpad("abcde", "x", 4));

		assertTrue(StringFactory.isMember("b", new String[] {"a", "b"}));
		assertTrue(StringFactory.isMember("", new String[] {""}));
		assertFalse(StringFactory.isMember("c", new String[] {"a", "b"}));
		assertFalse(StringFactory.isMember("a", null));
		Vector werte = new Vector(Arrays.asList(null, "a"));
		assertTrue(StringFactory.isMemberOfVector("a", werte));
		// A null element in the vector does not break the search, but searching for null finds
		// nothing.
		assertFalse(StringFactory.isMemberOfVector(null, werte));

		assertTrue(StringFactory.endsWith("abcabc", "abc"));
		assertFalse(StringFactory.endsWith("abcab", "abc"));
		assertTrue(StringFactory.begins("abc", "ab"));
		assertFalse(StringFactory.begins("cab", "ab"));
	}

	@Test
	void escapeXmlUndAnfuehrungszeichen() {
		assertEquals("\u201D", StringFactory.rdquo);
		assertEquals("\u201E", StringFactory.bdquo);
		assertEquals("&lt;a&gt; &amp; &#034;&#039; &#228;&#223; &#8222;x&#8221; &#8211;&#8482;",
				StringFactory.escapeXml("<a> & \"' äß " + StringFactory.bdquo + "x" + StringFactory.rdquo + " \u2013\u2122"));
		// Some non-ASCII letters such as ä and ß become numeric references, while é passes through
		// unchanged.
		assertEquals("é", StringFactory.escapeXml("é"));
		assertNull(StringFactory.escapeXml(null));
	}

	@Test
	void vectorUndArrays() {
		String[] werte = {"b", "a"};
		Vector vector = StringFactory.StringArrayToVector(werte);
		assertEquals(Arrays.asList("b", "a"), vector);
		assertArrayEquals(werte, StringFactory.VectorToStringArray(vector));
		// An empty vector gives null, while a null array gives an empty vector.
		assertNull(StringFactory.VectorToStringArray(new Vector()));
		assertTrue(StringFactory.StringArrayToVector(null).isEmpty());
	}
}
