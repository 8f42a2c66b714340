package at.symerio.seucc.unicode.subsetun;

import at.symerio.seucc.unicode.UnicodeCharacter;
import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.eindeutschen.EindeutschenUtil;
import at.symerio.seucc.unicode.zpv.IZeichensatzPruefer;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class Validator implements IZeichensatzPruefer{


	/**
	 * Log4j Logger
	 */
	private static final Logger log = Logger.getLogger(Transformer.class);
	
	/**
	 * Das Unicode-Zeichenset wird gegen diese SUBSET-Zeichenset geprüft
	 */
	UnicodeCharacterSet characterSet = null;
	
	char[] ignoreCharacters = null;
	
	
	/**
	 * Der Charset wird benötigt, damit der Validator prüfen kann,
	 * welche Zeichen im Charset enthalten sind.
	 */
	Charset charset = null;
	
	public Validator(){
		charset = Charset.forName("ISO-8859-15");
	}
	
	public Validator(String charsetName){
		charset = Charset.forName(charsetName);	
	}
	
	
	
	/**
	 * Reports every position whose char is neither ignored nor in the character set. Unlike
	 * pruefe, this method does not consult the charset, so encodable chars can still be reported.
	 * An empty input gives an empty array.
	 */
	public int[] fehlerhaftePositionen(String value) {
		List invalidPositionList = new ArrayList();
		
		char[] valuechars = value.toCharArray();
		
		for( int i = 0; i < valuechars.length; i ++ ){
			char mychar = valuechars[i];
			
			// wenn das Zeichen ignoriert werden soll, so wird es nicht geprüft
			// ein anderes Handling erfolgt dann nicht auf Grund des value-Parameters,
			// sondere des ignoreCharacters-Attributs innerhalb des Validators
			if ( EindeutschenUtil.isMember(mychar, ignoreCharacters) ){
				// nichts tun
			}else{ 
				UnicodeCharacter unicodeChar = characterSet.get(mychar);
				if(unicodeChar != null){
					// bei diesem Zeichen gibt es Grundzeichen, daher in Ordnung
				}else{
					// Unicode Character in SUBSET nicht vorhanden, daher als fehlerhaft vermerkt
					invalidPositionList.add(new Integer(i));
				}
			}
		}
		
		
		// ergebnis holen
		int[] invalidPositions = new int[invalidPositionList.size()];
		int i = 0;
		for(Iterator it = invalidPositionList.iterator() ; it.hasNext() ; ){
			Integer position = (Integer) it.next();
			invalidPositions[i] = position.intValue();
			i ++;
		}
		return invalidPositions;
	}

	
	
	/**
	 * Returns true when each char is ignored, has an entry in the character set, or can be encoded
	 * in the charset. The check stops at the first invalid char. An empty string counts as valid.
	 */
	public boolean pruefe(String value) {
		CharsetEncoder charsetEncoder = charset.newEncoder();
		
		boolean isvalid = true;
		char[] valuechars = value.toCharArray();
		
		for( int i = 0; i < valuechars.length && isvalid; i ++ ){
			char mychar = valuechars[i];
			
			// wenn das Zeichen ignoriert werden soll, so gilt es als gültig
			// ein anderes Handling erfolgt dann nicht auf Grund des value-Parameters,
			// sondere des ignoreCharacters-Attributs innerhalb des Validators
			if ( EindeutschenUtil.isMember(mychar, ignoreCharacters) ){
				// nichts tun
			}else{ 
				UnicodeCharacter unicodeChar = characterSet.get(mychar);
				if(unicodeChar != null){
					// bei diesem Zeichen gibt es Grundzeichen, daher in Ordnung
				}else{
					// gibt keine Grundzeichen, daher weitere Prüfung nötig
					if (!charsetEncoder.canEncode(mychar)){
						isvalid = false;
					}
				}
			}
		}

		return isvalid;
	}


	public Charset[] unterstuetzteCharsets() {
		// The caller must handle a null return.
		return null;
	}


	public UnicodeCharacterSet getCharacterSet() {
		return characterSet;
	}


	public void setCharacterSet(UnicodeCharacterSet characterSet) {
		this.characterSet = characterSet;
	}


	public char[] getIgnoreCharacters() {
		return ignoreCharacters;
	}


	public void setIgnoreCharacters(char[] ignoreCharacters) {
		this.ignoreCharacters = ignoreCharacters;
	}


	public Charset getCharset() {
		return charset;
	}


	public void setCharset(Charset charset) {
		this.charset = charset;
	}

}
