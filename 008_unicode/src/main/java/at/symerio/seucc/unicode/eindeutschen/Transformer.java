package at.symerio.seucc.unicode.eindeutschen;

import at.symerio.seucc.unicode.UnicodeCharacter;
import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.zpv.IZeichensatzVerdichter;

import java.nio.charset.UnmappableCharacterException;

import org.apache.log4j.Logger;

/**
 * This class is a converter class to eindeutsch characters. Remove diacriticals
 * where it is possible.
 */
public class Transformer implements IZeichensatzVerdichter {

	private final static Logger log = Logger.getLogger(Transformer.class);

	UnicodeCharacterSet characterSet = null;
	char[] ignoreCharacters = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see at.symerio.seucc.unicode.zpv.IZeichensatzVerdichter#verdichte(java.lang.String)
	 */
	public String verdichte(String value) throws UnmappableCharacterException {

		StringBuffer buffer = new StringBuffer(value.length());
		char[] valuechars = value.toCharArray();
		for (int i = 0; i < valuechars.length; i++) {
			char mychar = valuechars[i];
			if (!EindeutschenUtil.isMember(mychar, ignoreCharacters)) {
				UnicodeCharacter unicodeChar = characterSet.get(mychar);
				if (unicodeChar != null) {
					log.debug("unicodeChar: " + unicodeChar);
					buffer.append(unicodeChar.getBaseChar());
				} else {
					throw new UnmappableCharacterException(i);
				}
			} else {
				// An ignored char is copied even if the set has no entry for it.
				buffer.append(mychar);
			}
		}
		return buffer.toString();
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
}
