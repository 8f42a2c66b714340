package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PkiPdfTest {

	@Test
	void digests() {
		byte[] digest = PkiUtil.computeDigest("abc".getBytes());
		assertEquals(20, digest.length);
		assertEquals("a9993e36", String.format("%02x%02x%02x%02x", digest[0], digest[1], digest[2], digest[3]));
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", PkiUtil.computeDigestBase64("abc".getBytes()));
		assertEquals(new String(digest), PkiFactory.computeDigest("abc"));
	}

	@Test
	void kommandoAusfuehren() {
		assertEquals("hallo welt\n", new String(PdfFactory.topdf("echo hallo welt")));
		assertNull(PdfFactory.topdf("/kein/programm"));
	}
}
