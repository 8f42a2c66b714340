package at.symerio.seucc.unicode.zpv;

import java.nio.charset.UnmappableCharacterException;

/**
 * Implementations reduce text to characters that fit in a single byte, replacing other characters
 * where a unique mapping exists, e.g. "ü" becomes "ue".
 */
public interface IZeichensatzVerdichter {

	/**
	 * Nota bene: Der Methode wird der Inhalt einer Datei als String
	 * übergeben und es wird gefordert, dass der Inhalt so verändert wird, dass
	 * alle Zeichennur mehr 1 Byte groß sind: der Inhalt hinterher einfach in ein
	 * Byte-Array konvertiert und vom Hintergrundsystem konsumiert werden kann.
	 * Nur mehr 1 Byte große Zeichen gibt es in der ITS-Formal-Richtlinie1/3.
	 * 
	 * Beispiel: Wird der String "Tür" übergeben wird "Tür"
	 * retourniert, wenn "Tür" in ITS-Formal-Richtlinie1/3 vorkommt und "Tuer"
	 * retourniert wenn er nicht vorkommt.
	 * 
	 * @param dateiinhalt Als String ausgelesener Upload
	 * @return den als String retournierten geänderten Upload.
	 * @throws UnmappableCharacterException Wenn ein nötiges Character Mapping zwar existiert, aber nicht eindeutig ist. 
	 */
	String verdichte(String dateiinhalt) throws UnmappableCharacterException;

}
