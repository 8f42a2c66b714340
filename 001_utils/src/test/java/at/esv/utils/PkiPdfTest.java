/*
 * Checks PkiUtil and PkiFactory digests against fixed expected values. It also checks
 * PdfFactory.topdf, which runs a command line and returns its standard output as bytes, or null
 * when the command cannot be started. The script case needs a Unix shell.
 */
package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PkiPdfTest {

	@Test
	void digests() {
		byte[] digest = PkiUtil.computeDigest("abc".getBytes());
		assertEquals(20, digest.length);
		// The Formatter prints a Byte as two hex digits even when the byte is negative.
		assertEquals("a9993e36", String.format("%02x%02x%02x%02x", digest[0], digest[1], digest[2], digest[3]));
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", PkiUtil.computeDigestBase64("abc".getBytes()));
		// ein Zeichen je Byte, auch fuer Bytes, die in UTF-8 kein Text sind
		assertEquals(new String(digest, StandardCharsets.ISO_8859_1), PkiFactory.computeDigest("abc"));
	}

	@Test
	void kommandoAusfuehren() {
		assertEquals("hallo welt\n", new String(PdfFactory.topdf("echo hallo welt")));
		assertNull(PdfFactory.topdf("/kein/programm"));
	}

	@Test
	void vielFehlerausgabe(@TempDir File dir) throws Exception {
		File skript = new File(dir, "fehler.sh");
		// 300000 bytes on stderr exceed a pipe buffer. topdf must read the error output while the
		// command runs, or the child blocks and the timeout fails the test.
		Files.writeString(skript.toPath(), "head -c 300000 /dev/zero >&2\necho fertig\n");
		assertEquals("fertig\n", assertTimeoutPreemptively(Duration.ofSeconds(20),
				() -> new String(PdfFactory.topdf("sh " + skript.getPath()))));
	}
}
