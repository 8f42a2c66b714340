package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileBufferTest {

	@TempDir
	File dir;

	private String pfad(String name) {
		return new File(dir, name).getPath();
	}

	@Test
	void kopierenVerschiebenLoeschen() throws IOException {
		BufferFactory.writeStringToFile(pfad("neu/a.txt"), "Inhalt");
		FileTools.copy(pfad("neu/a.txt"), pfad("b.txt"));
		assertEquals("Inhalt", Files.readString(new File(dir, "b.txt").toPath()));

		new File(dir, "ziel").mkdir();
		FileTools.moveFile(pfad("b.txt"), pfad("ziel"));
		assertFalse(new File(dir, "b.txt").exists());
		assertEquals("Inhalt", Files.readString(new File(dir, "ziel/b.txt").toPath()));

		FileTools.deleteFile(pfad("ziel/b.txt"));
		assertFalse(new File(dir, "ziel/b.txt").exists());
		FileTools.deleteFile(pfad("ziel/b.txt"));
	}

	@Test
	void abgelehnteKopien() throws IOException {
		BufferFactory.writeStringToFile(pfad("a.txt"), "A");
		BufferFactory.writeStringToFile(pfad("b.txt"), "B");
		assertFehler("FileCopy: no such source file: " + pfad("x.txt"), pfad("x.txt"), pfad("c.txt"), true);
		assertFehler("FileCopy: no such source file: " + dir.getPath(), dir.getPath(), pfad("c.txt"), true);
		assertFehler("FileCopy: destination is not a file: " + dir.getPath(), pfad("a.txt"), dir.getPath(), true);
		assertFehler("FileCopy: copy cancelled.", pfad("a.txt"), pfad("b.txt"), false);
		assertFehler("FileCopy: destination directory doesn't exist: " + pfad("x/c.txt"), pfad("a.txt"), pfad("x/c.txt"), true);
		assertEquals("B", Files.readString(new File(dir, "b.txt").toPath()));
		FileTools.copy(pfad("a.txt"), pfad("c.txt"), false);
		assertEquals("A", Files.readString(new File(dir, "c.txt").toPath()));
	}

	private static void assertFehler(String meldung, String quelle, String ziel, boolean overwrite) {
		IOException e = assertThrows(FileCopyException.class, () -> FileTools.copy(quelle, ziel, overwrite));
		assertEquals(meldung, e.getMessage());
	}

	@Test
	void lesenUndSchreiben() throws IOException {
		assertEquals("a\r\nb\r\n", BufferFactory.readResponse(new ByteArrayInputStream("a\nb".getBytes())));
		byte[] bytes = {0, 1, (byte) 0xff};
		assertArrayEquals(bytes, BufferFactory.readResponseNative(new ByteArrayInputStream(bytes)));

		BufferFactory.writeByteArrayToFile(pfad("x/y/bytes.bin"), bytes);
		assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "x/y/bytes.bin").toPath()));
		BufferFactory.writeEncodedStringToFile(pfad("u.txt"), "ä", "UTF-8");
		assertArrayEquals(new byte[] {(byte) 0xc3, (byte) 0xa4}, Files.readAllBytes(new File(dir, "u.txt").toPath()));
		assertThrows(UnsupportedEncodingException.class, () -> BufferFactory.writeEncodedStringToFile(pfad("v.txt"), "ä", "KEIN-ZEICHENSATZ"));
		assertFalse(new File(dir, "v.txt").exists());

		// Fehler beim Lesen und Schreiben kommen beim Aufrufer an
		InputStream bricht = new SequenceInputStream(new ByteArrayInputStream("a\n".getBytes()), new InputStream() {
			public int read() throws IOException {
				throw new IOException("Verbindung weg");
			}
		});
		assertThrows(IOException.class, () -> BufferFactory.readResponse(bricht));
		assertThrows(IOException.class, () -> BufferFactory.writeByteArrayToFile(pfad("x"), bytes));
	}
}
