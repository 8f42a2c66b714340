/*
 * Builds ICU UnicodeSet objects describing the allowed characters. A basic list of digits, ASCII
 * letters, space, apostrophe, hyphen and period is combined either with a narrower WGL4 selection
 * or with whole Latin blocks. Each method returns a newly created set, so callers may change it
 * without affecting later calls.
 */
package at.symerio.seucc.unicode.charsets;

import com.ibm.icu.text.UnicodeSet;

public class UnicodeSetSvFactory {

	public static UnicodeSet getWgl4Set() {
		// Repeats the basic list of getBasicLatin, so the two lists stay alike only if they are
		// edited together.
		UnicodeSet basicSet = new UnicodeSet();
		basicSet.add('0', '9');
		basicSet.add('A', 'Z');
		basicSet.add('a', 'z');
		basicSet.add(' ');
		basicSet.add("'");
		basicSet.add('-');
		basicSet.add('.');

		// Latin-1
		basicSet.add((char) 0xC0, (char) 0xFF);
		// Latin Extended-A
		basicSet.add((char) 256, (char) 383);
		// latin small f with hook
		basicSet.add((char) 0x192);
		// A with ring above and acute, AE with acute, O with stroke and acute,
		// W with grave, acute and diaeresis, Y with grave
		basicSet.add((char) 506);
		basicSet.add((char) 507);
		basicSet.add((char) 508);
		basicSet.add((char) 509);
		basicSet.add((char) 510);
		basicSet.add((char) 511);
		basicSet.add((char) 0x1E80);
		basicSet.add((char) 0x1E81);
		basicSet.add((char) 0x1E82);
		basicSet.add((char) 0x1E83);
		basicSet.add((char) 0x1E84);
		basicSet.add((char) 0x1E85);
		basicSet.add((char) 0x1EF2);
		basicSet.add((char) 0x1EF3);
		return basicSet;
	}

	public static UnicodeSet getCompleteSet() {
		// The set from getBasicLatin is fresh, so addAll can extend it in place. Every member of
		// getWgl4Set also lies here: 0xC0–0xFF is inside 128–255, 0x192 and 506–511 are inside
		// 384–591, and 0x1E80–0x1EF3 is inside 7680–7935 (0x1E00–0x1EFF).
		UnicodeSet set = getBasicLatin();
		set.addAll(getLatin1Supplement());
		set.addAll(getLatinExtendedA());
		set.addAll(getLatinExtendedB());
		set.addAll(getLatinExtendedAdditional());
		return set;
	}

	public static UnicodeSet getBasicLatin() {
		UnicodeSet unicodeSet = new UnicodeSet();
		unicodeSet.add('0', '9');
		unicodeSet.add('A', 'Z');
		unicodeSet.add('a', 'z');
		unicodeSet.add(' ');
		unicodeSet.add("'");
		unicodeSet.add('-');
		unicodeSet.add('.');
		return unicodeSet;
	}

	public static UnicodeSet getLatin1Supplement() {
		UnicodeSet unicodeSet = new UnicodeSet();
		unicodeSet.add((char) 128, (char) 255);
		return unicodeSet;
	}

	public static UnicodeSet getLatinExtendedA() {
		UnicodeSet unicodeSet = new UnicodeSet();
		unicodeSet.add((char) 256, (char) 383);
		return unicodeSet;
	}

	public static UnicodeSet getLatinExtendedB() {
		UnicodeSet unicodeSet = new UnicodeSet();
		unicodeSet.add((char) 384, (char) 591);
		return unicodeSet;
	}

	public static UnicodeSet getLatinExtendedAdditional() {
		UnicodeSet unicodeSet = new UnicodeSet();
		unicodeSet.add((char) 7680, (char) 7935);
		return unicodeSet;
	}
}
