/*
 * Helpers over ICU UnicodeSets. One flattens a set into a string made of its single code points.
 * The other names the Latin block that contains a given char.
 */
package at.symerio.seucc.unicode.icu;

import at.symerio.seucc.unicode.charsets.UnicodeSetSvFactory;

import com.ibm.icu.text.UnicodeSet;
import com.ibm.icu.text.UnicodeSetIterator;

public class UnicodeTools {
	static boolean debug = false;

	public static String getUnicodeSetAsString(UnicodeSet unicodeSet) {
		StringBuffer buffer = new StringBuffer();

		UnicodeSetIterator it = new UnicodeSetIterator(unicodeSet);
		// The iterator yields ranges, so each pass covers codepoint through codepointEnd
		// inclusive.
		while (it.nextRange()) {
			// Strings im Set werden uebersprungen
			if (it.codepoint == UnicodeSetIterator.IS_STRING) {
				// Multi-character strings in the set have no single code point, so they add
				// nothing to the result.
				continue;
			}

			for (int i = it.codepoint; i <= it.codepointEnd; i++) {
				char c = (char) i;

				buffer.append(c);
			}
		}

		return buffer.toString();
	}

	/**
	 * Blocks are tested in a fixed order, and the first set that contains c gives the name. A char
	 * in none of them returns null.
	 */
	public static String getCharacterSetName(char c) {
		String result = null;

		UnicodeSet set = null;

		set = UnicodeSetSvFactory.getBasicLatin();
		if (set.contains(c)) // Basic Latin
		{
			result = "Basic Latin";
		} else {

			set = UnicodeSetSvFactory.getLatin1Supplement();
			if (set.contains(c)) {
				result = "Latin-1 Supplement";
			} else {

				set = UnicodeSetSvFactory.getLatinExtendedA();
				if (set.contains(c)) {
					result = "Latin Extended A";
				} else {

					set = UnicodeSetSvFactory.getLatinExtendedB();
					if (set.contains(c)) {
						result = "Latin Extended B";
					} else {

						set = UnicodeSetSvFactory.getLatinExtendedAdditional();
						if (set.contains(c)) {
							result = "Latin Extended Additional";
						}
					}
				}
			}
		}

		return result;
	}

}
