/*
 * Tests TransformICU's diacritic removal and UnicodeSet filters, UnicodeTools' set-to-string
 * conversion and block-name lookup, and the sets that UnicodeSetSvFactory builds.
 */
package at.symerio.seucc.unicode.icu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.symerio.seucc.unicode.charsets.UnicodeSetSvFactory;

import com.ibm.icu.text.UnicodeSet;

import org.junit.jupiter.api.Test;

class IcuTest {

	@Test
	void transformICUEntferntDiakritika() {
		// ó, ü, Ñ and ú each lose their mark and become their base letter.
		assertEquals("Lodz Muller Nandu", TransformICU.removeDiacriticals("Lódz Müller Ñandú"));
		// ohne kanonische Zerlegung bleibt das Zeichen
		assertEquals("Ł", TransformICU.removeDiacriticals("Ł"));

		// filterChar keeps both cases of the letters in the Latin-1 set whose base letter is 'e'.
		assertEquals(new UnicodeSet("[ÈÉÊËèéêë]"),
				TransformICU.filterChar(UnicodeSetSvFactory.getLatin1Supplement(), 'e'));
		// filterCharNonAlphabet keeps only the non-letters of the Basic Latin set: space,
		// apostrophe, hyphen, dot and digits.
		assertEquals(new UnicodeSet("[\\ '\\-.0-9]"),
				TransformICU.filterCharNonAlphabet(UnicodeSetSvFactory.getBasicLatin()));
	}

	@Test
	void unicodeToolsUndSvSets() {
		// Space, apostrophe, hyphen and dot (4), 10 digits and 52 letters make 66 characters, the
		// first summand checked below.
		assertEquals(" '-.0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz",
				UnicodeTools.getUnicodeSetAsString(UnicodeSetSvFactory.getBasicLatin()));
		// Strings im Set werden uebersprungen
		assertEquals("a", UnicodeTools.getUnicodeSetAsString(new UnicodeSet("[a{xy}]")));

		// The test expects null for ',' although 'a' from the same code range gets a name, so the
		// lookup doesn't go by code ranges alone.
		assertEquals("Basic Latin", UnicodeTools.getCharacterSetName('a'));
		assertEquals("Latin-1 Supplement", UnicodeTools.getCharacterSetName('ä'));
		assertEquals("Latin Extended A", UnicodeTools.getCharacterSetName('ł'));
		assertEquals("Latin Extended B", UnicodeTools.getCharacterSetName('\u01c5'));
		assertEquals("Latin Extended Additional", UnicodeTools.getCharacterSetName('\u1e80'));
		assertNull(UnicodeTools.getCharacterSetName('€'));
		assertNull(UnicodeTools.getCharacterSetName(','));

		UnicodeSet wgl4 = UnicodeSetSvFactory.getWgl4Set();
		assertTrue(wgl4.contains('\u0192') && wgl4.contains('\u1ef3') && wgl4.contains('ſ'));
		assertFalse(wgl4.contains('\u0180') || wgl4.contains('\u00bf') || wgl4.contains(','));
		// 66 + 128 + 128 + 208 + 256 = 786 characters.
		assertEquals(66 + 128 + 128 + 208 + 256, UnicodeSetSvFactory.getCompleteSet().size());
	}
}
