/*
 * Replaces each char of a string with the base-character string that the shared set records for
 * it, writing '?' for chars the set lacks. The set is loaded once in the static initializer, so
 * both static methods read the same table. eindeutschen works the same way but passes ä, ö, ü, Ä,
 * Ö, Ü and ß through unchanged.
 */
package at.symerio.seucc.unicode;

import at.symerio.seucc.unicode.charsets.CompleteCharacterSet;

public class Transform {
	static boolean debug = false;
	static UnicodeCharacterSet set = null;

	static {
		set = CompleteCharacterSet.getCompleteCharacterSet();
	}

	public Transform() {
		super();
	}

	public static String removeDiacriticals(String value) {
		// The length only sizes the buffer at the start. A base char stored as a longer string
		// just grows the buffer, so the output can be longer than the input. A null value fails
		// here.
		StringBuffer buffer = new StringBuffer(value.length());
		char[] valuechars = value.toCharArray();
		for (int i = 0; i < valuechars.length; i++) {
			char mychar = valuechars[i];
			UnicodeCharacter unicodeChar = set.get(mychar);
			if (unicodeChar != null) {
				if (debug) {
					System.out.println("unicodeChar: " + unicodeChar);
				}
				buffer.append(unicodeChar.getBaseChar());
			} else {
				buffer.append('?');
			}
		}
		return buffer.toString();
	}

	public static String eindeutschen(String value) {
		char[] IGNORE_CHARS = new char[] { 'ä', 'ö', 'ü', 'Ä', 'Ö', 'Ü', 'ß' };
		StringBuffer buffer = new StringBuffer(value.length());
		char[] valuechars = value.toCharArray();
		for (int i = 0; i < valuechars.length; i++) {
			char mychar = valuechars[i];
			if (!isMember(mychar, IGNORE_CHARS)) {
				UnicodeCharacter unicodeChar = set.get(mychar);
				if (unicodeChar != null) {
					if (debug) {
						System.out.println("unicodeChar: " + unicodeChar);
					}
					buffer.append(unicodeChar.getBaseChar());
				} else {
					buffer.append('?');
				}
			} else {
				buffer.append(mychar);
			}
		}
		return buffer.toString();
	}

	private static boolean isMember(char c, char[] chars) {
		boolean found = false;
		for (int i = 0; i < chars.length && (!found); i++) {
			if (c == chars[i]) {
				found = true;
			}
		}
		return found;
	}
}
