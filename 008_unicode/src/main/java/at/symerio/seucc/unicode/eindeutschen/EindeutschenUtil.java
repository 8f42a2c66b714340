package at.symerio.seucc.unicode.eindeutschen;

/**
 * Helpers shared by the eindeutschen and subsetun transformers and validators.
 */
public class EindeutschenUtil {

	/**
	 * Returns true if c is one of chars, e.g. one of the ignore characters. A null array throws a
	 * NullPointerException.
	 */
	public static boolean isMember(char c, char[] chars) {
		boolean found = false;
		// Stops at the first match.
		for (int i = 0; i < chars.length && (!found); i++) {
			if (c == chars[i]) {
				found = true;
			}
		}
		// An empty array gives false.
		return found;
	}
}
