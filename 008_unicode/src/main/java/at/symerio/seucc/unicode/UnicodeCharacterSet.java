/*
 * Keeps a map from Character to UnicodeCharacter, keyed by each entry's unicodeChar. add replaces
 * any earlier entry for the same char, and the int and hex lookups narrow their key to a char
 * before calling get.
 */
package at.symerio.seucc.unicode;

import java.util.HashMap;
import java.util.Map;

public class UnicodeCharacterSet {
	String name;

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the set.
	 */
	public Map getSet() {
		return set;
	}

	/**
	 * @param set
	 *            The set to set.
	 */
	public void setSet(Map set) {
		this.set = set;
	}

	Map set = new HashMap();

	public synchronized void add(UnicodeCharacter mychar) {
		set.put(new Character(mychar.getUnicodeChar()), mychar);
	}

	public UnicodeCharacter get(char keychar) {
		return (UnicodeCharacter) set.get(new Character(keychar));
	}

	public UnicodeCharacter getByInt(int key) {
		char keychar = (char) key;
		return get(keychar);
	}

	public UnicodeCharacter getByHex(String hex_key) {
		// Parses in radix 16, so "E4" looks up 228. A malformed string throws
		// NumberFormatException, and the char cast keeps only the low 16 bits of larger values.
		int hex = Integer.valueOf(hex_key, 16).intValue();
		char hexChar = (char) hex;
		return get(hexChar);
	}

	public Map getCharacterSet() {
		return set;
	}

	public String toString() {
		return "size: " + set.size();
	}
}
