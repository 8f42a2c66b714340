/*
 * Singleton that builds one Transformer and one Validator in its constructor. Both get the same
 * complete character set and the same ignore-character array, so they exempt exactly the same
 * characters. getInstance returns the single instance, and the getters hand out those shared
 * objects.
 */
package at.symerio.seucc.unicode.subsetun;

import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.charsets.CompleteCharacterSet;

import org.apache.log4j.Logger;

/**
 * Singleton-Factory für Transformer und Validator
 *
 */
public class SubsetUnFactory {
	
	/**
	 * Log4j Logger
	 */
	private static final Logger log = Logger.getLogger(SubsetUnFactory.class);
	
	/**
	 * Die Factory 
	 */
	private static SubsetUnFactory factory = new SubsetUnFactory();
	
	
	private UnicodeCharacterSet characterSet = null;
	
	
	private char[] ignoreCharacters = null;
	
	private Transformer transformer;
	private Validator validator;

	private SubsetUnFactory(){
		log.debug("creating new instance");

		characterSet = CompleteCharacterSet.getCompleteCharacterSet();
		// Umlauts and ß are copied unchanged by the transformer and never reported by the
		// validator.
		ignoreCharacters = new char[]{'\u00e4','\u00f6','\u00fc','\u00c4','\u00d6','\u00dc','\u00df'};
		
		transformer = new Transformer();
		// Both objects hold the same array object, so changing its contents through either getter
		// affects both.
		transformer.setCharacterSet(characterSet);
		transformer.setIgnoreCharacters(ignoreCharacters);
		
		validator = new Validator();
		validator.setCharacterSet(characterSet);
		validator.setIgnoreCharacters(ignoreCharacters);
	}
	
	/**
	 * Liefert eine Instanz der Factory
	 * 
	 * @return die Singleton-Instanz der Factory
	 */
	public static SubsetUnFactory getInstance(){
		// The static field is set when the class loads, so the constructor runs only once.
		return factory;
	}

	/**
	 * @return the transformer
	 */
	public Transformer getTransformer() {
		return transformer;
	}

	/**
	 * @return the validator
	 */
	public Validator getValidator() {
		return validator;
	}
	
}
