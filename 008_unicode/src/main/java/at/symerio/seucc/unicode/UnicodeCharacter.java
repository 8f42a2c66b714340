package at.symerio.seucc.unicode;

/**
 * One entry of a character set. It is keyed by unicodeChar, and baseChar is the replacement text
 * that the transformers append.
 */
public class UnicodeCharacter {
	char unicodeChar;
	String baseChar;
	String accent;
	String identifier;
	boolean wgl4;
	boolean upper;
	String upperLower;
	String charset;

	/**
	 * @return Returns the accent.
	 */
	public String getAccent() {
		return accent;
	}

	/**
	 * @param accent
	 *            The accent to set.
	 */
	public void setAccent(String accent) {
		this.accent = accent;
	}

	/**
	 * @return Returns the baseChar.
	 */
	public String getBaseChar() {
		return baseChar;
	}

	/**
	 * @param baseChar
	 *            The baseChar to set.
	 */
	public void setBaseChar(String baseChar) {
		this.baseChar = baseChar;
	}

	/**
	 * @return Returns the charset.
	 */
	public String getCharset() {
		return charset;
	}

	/**
	 * @param charset
	 *            The charset to set.
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	public UnicodeCharacter() {
		super();
	}

	/**
	 * Only unicodeChar and baseChar are set here. The other fields stay null or false.
	 */
	public UnicodeCharacter(char unicodeChar, String valueChar) {
		super();
		this.unicodeChar = unicodeChar;
		this.baseChar = valueChar;
	}

	/**
	 * The char is given the name valueChar here, but it is stored as baseChar. The charset field
	 * is not set by this constructor.
	 */
	public UnicodeCharacter(char unicodeChar, String valueChar, String accent,
			boolean wgl4, boolean upper, String upperLower, String identifier) {
		super();
		this.unicodeChar = unicodeChar;
		this.baseChar = valueChar;
		this.accent = accent;
		this.wgl4 = wgl4;
		this.upper = upper;
		this.upperLower = upperLower;
		this.identifier = identifier;
	}

	/**
	 * @return Returns the identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @param identifier
	 *            The identifier to set.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return Returns the unicodeChar.
	 */
	public char getUnicodeChar() {
		return unicodeChar;
	}

	/**
	 * @param unicodeChar
	 *            The unicodeChar to set.
	 */
	public void setUnicodeChar(char unicodeChar) {
		// Changing this after the character has been added to a UnicodeCharacterSet does not
		// re-key the map, so the entry stays under its old char.
		this.unicodeChar = unicodeChar;
	}

	/**
	 * @return Returns the upper.
	 */
	public boolean isUpper() {
		return upper;
	}

	/**
	 * @param upper
	 *            The upper to set.
	 */
	public void setUpper(boolean upper) {
		this.upper = upper;
	}

	/**
	 * @return Returns the upperLower.
	 */
	public String getUpperLower() {
		return upperLower;
	}

	/**
	 * @param upperLower
	 *            The upperLower to set.
	 */
	public void setUpperLower(String upperLower) {
		this.upperLower = upperLower;
	}

	/**
	 * @return Returns the wgl4.
	 */
	public boolean isWgl4() {
		return wgl4;
	}

	/**
	 * @param wgl4
	 *            The wgl4 to set.
	 */
	public void setWgl4(boolean wgl4) {
		this.wgl4 = wgl4;
	}

	public String toString() {
		return unicodeChar + " int: " + (int) unicodeChar + ", base char: "
				+ baseChar + ", identifier: " + getIdentifier();
	}
}
