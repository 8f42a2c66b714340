package at.symerio.seucc.unicode.icu;

import com.ibm.icu.text.Transliterator;
import com.ibm.icu.text.UnicodeSet;

public class TransformICU {
	/**
	 * The transliterator decomposes, drops nonspacing marks and recomposes, e.g. "é" becomes "e".
	 */
	public static String removeDiacriticals(String value) {

		Transliterator trans = Transliterator
				.getInstance("NFD; [:Nonspacing Mark:] Remove; NFC");

		String result = trans.transliterate(value);

		return result;
	}

	public static UnicodeSet filterChar(UnicodeSet set, char filter) {
		UnicodeSet resultSet = new UnicodeSet();
		String setString = UnicodeTools.getUnicodeSetAsString(set);
		char[] setChars = setString.toCharArray();

		// The index mapping to setChars assumes removal and lowercasing keep the length one char
		// per char. A character that expands or vanishes shifts all following positions.
		String setNondia = removeDiacriticals(setString);
		setNondia = setNondia.toLowerCase();
		char[] charsNondia = setNondia.toCharArray();

		for (int i = 0; i < charsNondia.length; i++) {
			char c = charsNondia[i];

			if (c == filter) {
				resultSet.add(setChars[i]);
			}
		}
		return resultSet;
	}
	
	public static UnicodeSet filterCharNonAlphabet(UnicodeSet set) {
		UnicodeSet resultSet = new UnicodeSet();
		String setString = UnicodeTools.getUnicodeSetAsString(set);
		char[] setChars = setString.toCharArray();

		String setNondia = removeDiacriticals(setString);
		setNondia = setNondia.toLowerCase();
		char[] charsNondia = setNondia.toCharArray();

		for (int i = 0; i < charsNondia.length; i++) {
			char c = charsNondia[i];

			int charInt = (int)c;
			
			// Only ASCII A-Z (65-90) and a-z (97-122) count as alphabet after diacritics are
			// stripped.
			boolean alphabet = (charInt >= 65 && charInt <= 90) || (charInt >= 97 && charInt <= 122); 
		
			// nicht im Alphabet
			if (!alphabet ) {
				resultSet.add(setChars[i]);
			}
		}
		return resultSet;
	}

}
