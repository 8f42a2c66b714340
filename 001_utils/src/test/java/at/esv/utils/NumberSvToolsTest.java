/*
 * Pins edge behaviour of NumberUtil's digit checks, zero padding and pattern matching, and of
 * SvTools' VSNR and VPNR format checks.
 */
package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NumberSvToolsTest {

	@Test
	void zahlen() {
		assertTrue(NumberUtil.isStrictlyNumeric("0123"));
		assertFalse(NumberUtil.isStrictlyNumeric("12a"));
		// The empty string counts as numeric, so callers that need a value must check the length
		// themselves.
		assertTrue(NumberUtil.isStrictlyNumeric(""));
		assertFalse(NumberUtil.isStrictlyNumeric('-'));
		// Commas and dots are both accepted, in any position and number.
		assertTrue(NumberUtil.isStrictlyNumericWithComma("1,2.3,"));
		assertFalse(NumberUtil.isStrictlyNumericWithComma("1 2"));
		assertEquals("00042", NumberUtil.padLeadingZeros("42", 5));
		// Longer input comes back unchanged and is never cut to the width.
		assertEquals("123456", NumberUtil.padLeadingZeros("123456", 5));
		assertTrue(NumberUtil.matchAgainstPattern("12,50", "00,00"));
		assertFalse(NumberUtil.matchAgainstPattern("12.50", "00,00"));
		// Lengths must match too: a single integer digit fails a two-digit pattern.
		assertFalse(NumberUtil.matchAgainstPattern("1,50", "00,00"));
		assertTrue(NumberUtil.verifyNachkommateil("1,23", "0,00"));
		// Only the number of decimals after the comma is limited, here to two.
		assertFalse(NumberUtil.verifyNachkommateil("1,234", "0,00"));
	}

	@Test
	void svNummern() {
		assertTrue(SvTools.isVSNR("1237010180"));
		// falsche Pruefziffer, falsche Laenge
		assertFalse(SvTools.isVSNR("1238010180"));
		assertFalse(SvTools.isVSNR("123701018"));
		// Summe 10, Rest 10 passt zu keiner Pruefziffer
		assertFalse(SvTools.isVSNR("0000000500"));
		// ';' zaehlt als 11, die Summe passt trotzdem zur Pruefziffer
		assertFalse(SvTools.isVSNR("123701018;"));
		// The full form is exactly two digits, a hyphen and six digits; the short form is the six
		// digits alone.
		assertTrue(SvTools.isValidVpnr("12-345678"));
		assertFalse(SvTools.isValidVpnr("12/345678"));
		assertFalse(SvTools.isValidVpnr("12-34567a"));
		assertFalse(SvTools.isValidVpnr("123456789"));
		assertTrue(SvTools.isValidVpnrKurz("345678"));
		assertFalse(SvTools.isValidVpnrKurz("34567x"));
		assertFalse(SvTools.isValidVpnrKurz("3456789"));
	}
}
