package at.symerio.seucc.unicode.subsetun;

import at.symerio.seucc.unicode.UnicodeCharacter;
import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.eindeutschen.EindeutschenUtil;
import at.symerio.seucc.unicode.zpv.IZeichensatzVerdichter;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.UnmappableCharacterException;

import org.apache.log4j.Logger;

public class Transformer implements IZeichensatzVerdichter{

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
	 * Mit dem Charset wird geprüft, ob ein Zeichen ohne Grundzeichen
	 * kodierbar ist. Ist es das nicht, wird eine UnmappableCharacterException
	 * geworfen.
	 */
	Charset charset = null;
	
	public Transformer(){
		charset = Charset.forName("ISO-8859-15");
	}
	
	public Transformer(String charsetName){
		charset = Charset.forName(charsetName);	
	}
	
	
	/**
	 * Ignored chars are kept as they are. Chars with an entry in the set are replaced by their
	 * base character. Any other char is kept only if the charset can encode it; otherwise the
	 * exception reports its index.
	 */
	public String verdichte(String value) throws UnmappableCharacterException{
		// A new encoder is created on each call because CharsetEncoder instances are not
		// thread-safe.
		CharsetEncoder charsetEncoder = charset.newEncoder();
		StringBuffer buffer = new StringBuffer(value.length());
		char[] valuechars = value.toCharArray();
		
		for( int i = 0; i < valuechars.length; i ++ ){
			char mychar = valuechars[i];
			
			// wenn das Zeichen ignoriert werden soll, so wird das Original-Zeichen übernommen
			// ein anderes Handling erfolgt dann nicht auf Grund des value-Parameters,
			// sondere des ignoreCharacters-Attributs innerhalb des Transformers
			if ( EindeutschenUtil.isMember(mychar, ignoreCharacters) ){
				buffer.append(mychar);
			}else{ 

				// The character set and ignore list must be set before calling this method,
				// otherwise a NullPointerException follows.
				UnicodeCharacter unicodeChar = characterSet.get(mychar);
				if(unicodeChar != null){
					log.debug("unicodeChar: " + unicodeChar);
					buffer.append(unicodeChar.getBaseChar());
				}else{
					if (!charsetEncoder.canEncode(mychar)){
						throw new UnmappableCharacterException(i);
					}
					
				// kodierbares Zeichen ohne Grundzeichen wird unveraendert uebernommen
				buffer.append(mychar);
				}
			}
		}

		return buffer.toString();
	}


	public char[] getIgnoreCharacters() {
		return ignoreCharacters;
	}


	public void setIgnoreCharacters(char[] ignoreCharacters) {
		this.ignoreCharacters = ignoreCharacters;
	}


	public UnicodeCharacterSet getCharacterSet() {
		return characterSet;
	}


	public void setCharacterSet(UnicodeCharacterSet characterSet) {
		this.characterSet = characterSet;
	}


	public Charset getCharset() {
		return charset;
	}


	public void setCharset(Charset charset) {
		this.charset = charset;
	}

}
