/*
 * Tests ConverterUtil in both directions. Characters outside 7-bit ASCII become hexadecimal
 * numeric entities and back, and strings become UTF-8 or ISO-8859-1 bytes and back. Malformed
 * entities must raise InvalidEntityNotationException with a message that names the fault.
 */
package at.symerio.seucc.unicode.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConverterUtilTest {

	@Test
	void konvertiertInBeideRichtungen() throws Exception {
		String text = "Grüße, 5 € für Łukasz";
		String ascii = ConverterUtil.convertUnicodeTo7BitAscii(text);
		// Each character above 7-bit ASCII becomes &#x, its lowercase hex code point and a
		// semicolon, e.g. ü (U+00FC) gives &#xfc; and € (U+20AC) gives &#x20ac;, while ASCII
		// characters stay as they are.
		assertEquals("Gr&#xfc;&#xdf;e, 5 &#x20ac; f&#xfc;r &#x141;ukasz", ascii);
		// Decoding the encoded text must give back the original exactly, so the two conversions
		// are inverse for this input.
		assertEquals(text, ConverterUtil.convertEntityToUnicode(ascii));
		// Grossbuchstaben und fuehrende Nullen; benannte Entities bleiben
		assertEquals("Ärger &Auml; €", ConverterUtil.convertEntityToUnicode("&#x00C4;rger &Auml; &#x20AC;"));
		assertEquals("ohne", ConverterUtil.convertEntityToUnicode("ohne"));

		// ä is U+00E4: UTF-8 needs the two bytes 0xC3 0xA4, while ISO-8859-1 stores it in the
		// single byte 0xE4.
		assertArrayEquals(new byte[] { (byte) 0xc3, (byte) 0xa4 }, ConverterUtil.toUTF8ByteArray("ä"));
		assertArrayEquals(new byte[] { (byte) 0xe4 }, ConverterUtil.toISO88591ByteArray("ä"));
		assertEquals("Jörg", ConverterUtil.fromUTF8ToUnicode(ConverterUtil.toUTF8ByteArray("Jörg")));
		assertEquals("Jörg", ConverterUtil.fromISO88591ToUnicode(ConverterUtil.toISO88591ByteArray("Jörg")));
	}

	@Test
	void fehlerhafteEntityNotation() {
		// Valid hex digits without a closing semicolon still fail.
		InvalidEntityNotationException ohneStrichpunkt = assertThrows(InvalidEntityNotationException.class,
				() -> ConverterUtil.convertEntityToUnicode("a&#x00e4 b"));
		assertTrue(ohneStrichpunkt.getMessage().contains("nicht mit ; abgeschlossen"));

		InvalidEntityNotationException keinHex = assertThrows(InvalidEntityNotationException.class,
				() -> ConverterUtil.convertEntityToUnicode("&#xe4;&#xZZ;"));
		// The message ends with the bad hex part, and the valid entity before it does not prevent
		// the error.
		assertTrue(keinHex.getMessage().endsWith(": ZZ"));
		// An empty hex part also fails.
		assertThrows(InvalidEntityNotationException.class, () -> ConverterUtil.convertEntityToUnicode("&#x;"));
	}
}
