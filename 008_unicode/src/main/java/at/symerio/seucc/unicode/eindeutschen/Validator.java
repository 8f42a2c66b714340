/*
 * Checks a string against a character set plus a list of chars that are accepted as they are. A
 * char passes if it is in the ignore list or the set holds an entry for it. pruefe gives a yes or
 * no answer and stops at the first failing char, while fehlerhaftePositionen reports every failing
 * index. Both read characterSet for any char outside the ignore list, so it must be set first;
 * EindeutschenFactory sets both fields.
 */
package at.symerio.seucc.unicode.eindeutschen;

import at.symerio.seucc.unicode.UnicodeCharacter;
import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.zpv.IZeichensatzPruefer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class checks whether all characters of a value can be eindeutscht,
 * i.e. are ignored characters or contained in the character set.
 */
public class Validator implements IZeichensatzPruefer {

	private final static Logger log = Logger.getLogger(Transformer.class);

	UnicodeCharacterSet characterSet = null;
	char[] ignoreCharacters = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see at.symerio.seucc.unicode.zpv.IZeichensatzPruefer#fehlerhaftePositionen(java.lang.String)
	 */
	public int[] fehlerhaftePositionen(String value) {
		// Indexes are char positions, so a character outside the Basic Multilingual Plane is
		// checked as two separate surrogate halves.
		List invalidPositionList = new ArrayList();
		char[] valuechars = value.toCharArray();
		for (int i = 0; (i < valuechars.length); i++) {
			char mychar = valuechars[i];
			if (!EindeutschenUtil.isMember(mychar, ignoreCharacters)) {
				UnicodeCharacter unicodeChar = characterSet.get(mychar);
				if (unicodeChar == null) {
					invalidPositionList.add(new Integer(i));
				}
			}
		}
		// Copies the collected indexes into an int array in ascending order. For example, if only
		// the chars at 1 and 4 are unmapped, the result is {1, 4}. A value with no failures, or an
		// empty string, gives a zero-length array.
		int[] invalidPositions = new int[invalidPositionList.size()];
		int i = 0;
		for (Iterator it = invalidPositionList.iterator(); it.hasNext(); i++) {
			Integer position = (Integer) it.next();
			invalidPositions[i] = position.intValue();
		}
		return invalidPositions;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see at.symerio.seucc.unicode.zpv.IZeichensatzPruefer#pruefe(java.lang.String)
	 */
	public boolean pruefe(String value) {
		// Starting at true makes an empty string valid, and the loop condition ends the scan as
		// soon as one char is found unmapped.
		boolean isvalid = true;
		char[] valuechars = value.toCharArray();
		for (int i = 0; (i < valuechars.length) && (isvalid); i++) {
			char mychar = valuechars[i];
			if (!EindeutschenUtil.isMember(mychar, ignoreCharacters)) {
				UnicodeCharacter unicodeChar = characterSet.get(mychar);
				if (unicodeChar == null) {
					isvalid = false;
				}
			}
		}
		return isvalid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see at.symerio.seucc.unicode.zpv.IZeichensatzPruefer#unterstuetzteCharsets()
	 */
	public Charset[] unterstuetzteCharsets() {
		return null;
	}

	/**
	 * @return Returns the characterSet.
	 */
	public UnicodeCharacterSet getCharacterSet() {
		return characterSet;
	}

	/**
	 * @param characterSet
	 *            The characterSet to set.
	 */
	public void setCharacterSet(UnicodeCharacterSet characterSet) {
		this.characterSet = characterSet;
	}

	/**
	 * @return Returns the ignoreCharacters.
	 */
	public char[] getIgnoreCharacters() {
		return ignoreCharacters;
	}

	/**
	 * @param ignoreCharacters
	 *            The ignoreCharacters to set.
	 */
	public void setIgnoreCharacters(char[] ignoreCharacters) {
		this.ignoreCharacters = ignoreCharacters;
	}
}
