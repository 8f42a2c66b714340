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

		return trans.transliterate(value);
	}

	public static UnicodeSet filterChar(UnicodeSet set, char filter) {
		UnicodeSet resultSet = new UnicodeSet();
		String setString = UnicodeTools.getUnicodeSetAsString(set);
		char[] setChars = setString.toCharArray();

		// Each character is transformed alone, so one that expands, vanishes or composes shifts no
		// position; one that does not give exactly one character is taken as it is.
		for (int i = 0; i < setChars.length; i++) {
			String charNondia = removeDiacriticals(String.valueOf(setChars[i])).toLowerCase();
			char c = charNondia.length() == 1 ? charNondia.charAt(0) : setChars[i];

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

		// Each character is transformed alone, as in filterChar.
		for (int i = 0; i < setChars.length; i++) {
			String charNondia = removeDiacriticals(String.valueOf(setChars[i])).toLowerCase();
			char c = charNondia.length() == 1 ? charNondia.charAt(0) : setChars[i];

			int charInt = c;
			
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
