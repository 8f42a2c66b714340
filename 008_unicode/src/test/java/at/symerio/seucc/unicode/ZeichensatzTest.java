/*
 * Tests the static Transform methods and the transformers and validators from both factories.
 * eindeutschen keeps umlauts and ß but reduces other accented letters to base letters, for example
 * Æ to AE. subsetun keeps any character the comment below calls ISO-8859-15 encodable. Characters
 * outside the set become '?' in Transform but raise UnmappableCharacterException in the factory
 * transformers, and the validators report such characters by index.
 */
package at.symerio.seucc.unicode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.symerio.seucc.unicode.eindeutschen.EindeutschenFactory;
import at.symerio.seucc.unicode.subsetun.SubsetUnFactory;
import at.symerio.seucc.unicode.zpv.IZeichensatzPruefer;
import at.symerio.seucc.unicode.zpv.IZeichensatzVerdichter;

import java.nio.charset.UnmappableCharacterException;

import org.junit.jupiter.api.Test;

class ZeichensatzTest {

	@Test
	void transformUndFactoriesVerdichtenNamen() throws Exception {
		String name = "Müller-Lüdenscheidt José Łukasz Æsir Straße";
		// removeDiacriticals also reduces umlauts and ß, for example "Straße" to "Strase", while
		// eindeutschen keeps them and changes only é, Ł and Æ.
		assertEquals("Muller-Ludenscheidt Jose Lukasz AEsir Strase", Transform.removeDiacriticals(name));
		assertEquals("Müller-Lüdenscheidt Jose Lukasz AEsir Straße", Transform.eindeutschen(name));
		// Zeichen ausserhalb des Zeichensatzes werden zu '?'
		assertEquals("a?b", Transform.removeDiacriticals("a,b"));
		assertEquals("Öl?", Transform.eindeutschen("Öl!"));

		EindeutschenFactory eindeutschen = EindeutschenFactory.getInstance();
		// For this name the factory transformer gives the same result as Transform.eindeutschen,
		// and the validator accepts it.
		assertEquals("Müller-Lüdenscheidt Jose Lukasz AEsir Straße", eindeutschen.getTransformer().verdichte(name));
		assertTrue(eindeutschen.getValidator().pruefe(name));

		SubsetUnFactory subsetUn = SubsetUnFactory.getInstance();
		// kodierbare Zeichen ohne Grundzeichen (ISO-8859-15) bleiben stehen
		assertEquals("Müller, Jose Lukasz 5€", subsetUn.getTransformer().verdichte("Müller, José Łukasz 5€"));
		assertTrue(subsetUn.getValidator().pruefe("Müller, José Łukasz 5€"));
	}

	@Test
	void eindeutschenMeldetUnbekannteZeichen() {
		IZeichensatzVerdichter transformer = EindeutschenFactory.getInstance().getTransformer();
		IZeichensatzPruefer validator = EindeutschenFactory.getInstance().getValidator();

		// The comma at index 6 can't be mapped, and that index is what the exception reports.
		UnmappableCharacterException e = assertThrows(UnmappableCharacterException.class,
				() -> transformer.verdichte("Müller, José"));
		assertEquals(6, e.getInputLength());
		assertFalse(validator.pruefe("Müller, José"));
		// In "Müller, José!" the comma sits at index 6 and '!' at index 12; a string with no
		// invalid character gives an empty array.
		assertArrayEquals(new int[] { 6, 12 }, validator.fehlerhaftePositionen("Müller, José!"));
		assertArrayEquals(new int[0], validator.fehlerhaftePositionen("Jörg Łukasz"));
	}

	@Test
	void subsetUnMeldetNichtKodierbareZeichen() {
		IZeichensatzVerdichter transformer = SubsetUnFactory.getInstance().getTransformer();
		IZeichensatzPruefer validator = SubsetUnFactory.getInstance().getValidator();

		// The character at index 2 can't be encoded, so the exception reports 2.
		UnmappableCharacterException e = assertThrows(UnmappableCharacterException.class,
				() -> transformer.verdichte("Ab\u4e2d"));
		assertEquals(2, e.getInputLength());
		assertFalse(validator.pruefe("Ab\u4e2d"));
		// fehlerhaftePositionen fragt den Charset nicht: auch ',' und '€' ohne Grundzeichen zaehlen
		assertArrayEquals(new int[] { 6, 13, 15 }, validator.fehlerhaftePositionen("Müller, José € \u4e2d"));
	}
}
