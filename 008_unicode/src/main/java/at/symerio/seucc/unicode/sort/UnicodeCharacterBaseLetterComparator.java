package at.symerio.seucc.unicode.sort;

import at.symerio.seucc.unicode.UnicodeCharacter;

import java.util.Comparator;

/**
 * Vergleicht Unicode-Zeichen case-insensitive anhand ihres Basiszeichens,
 * bei gleichem Basiszeichen anhand des Zeichencodes
 * 
 */
public class UnicodeCharacterBaseLetterComparator implements Comparator {

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object obj1, Object obj2) {
		// Compares the lowercased base characters first, then the raw char code. Objects must be
		// UnicodeCharacter, otherwise a ClassCastException is thrown.
		int result = 0;
		UnicodeCharacter unicodeChar1 = (UnicodeCharacter) obj1;
		UnicodeCharacter unicodeChar2 = (UnicodeCharacter) obj2;

		String basechar1 = unicodeChar1.getBaseChar();
		String basechar2 = unicodeChar2.getBaseChar();
		basechar1 = basechar1.toLowerCase();
		basechar2 = basechar2.toLowerCase();

		result = basechar1.compareTo(basechar2);

		// wenn das gleiche Basiszeichen vorliegt
		if (result == 0) {
			// Groß-/Kleinschreibung muß unterschieden werden

			// anhand der Größe der Unicode-Zeichen
			char mychar1 = unicodeChar1.getUnicodeChar();
			char mychar2 = unicodeChar2.getUnicodeChar();
			if (mychar1 < mychar2) {
				result = -1;
			} else if (mychar1 > mychar2) {
				result = 1;
			} else {
				result = 0;

			}

		}
		return result;
	}
}
