/*
 * Creates one instance eagerly at class load and wires a Transformer and a Validator to the same
 * complete character set and the same ignore-character array, so both accept the same characters.
 * getInstance hands out that single instance.
 */
package at.symerio.seucc.unicode.eindeutschen;

import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.charsets.CompleteCharacterSet;

import org.apache.log4j.Logger;

public class EindeutschenFactory {

	private final static Logger log = Logger.getLogger(EindeutschenFactory.class);

	private static EindeutschenFactory factory = new EindeutschenFactory();

	private UnicodeCharacterSet characterSet = null;
	private char[] ignoreCharacters = null;
	private Transformer transformer;
	private Validator validator;

	private EindeutschenFactory() {
		super();
		log.debug("creating new instance");
		this.characterSet = CompleteCharacterSet.getCompleteCharacterSet();
		// This one array object is given to both the transformer and the validator, so changing
		// its contents through either getter alters the other's behaviour too.
		this.ignoreCharacters = new char[] { 'ä', 'ö', 'ü', 'Ä', 'Ö', 'Ü', 'ß' };
		this.transformer = new Transformer();
		this.transformer.setCharacterSet(characterSet);
		this.transformer.setIgnoreCharacters(ignoreCharacters);
		this.validator = new Validator();
		this.validator.setCharacterSet(characterSet);
		this.validator.setIgnoreCharacters(ignoreCharacters);
	}

	public static EindeutschenFactory getInstance() {
		return factory;
	}

	public Transformer getTransformer() {
		return transformer;
	}

	public Validator getValidator() {
		return validator;
	}
}
