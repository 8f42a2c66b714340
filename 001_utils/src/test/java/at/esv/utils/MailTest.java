/*
 * Sends plain and attachment mails through both MailFactory and MailUtil to an in-process
 * GreenMail SMTP server and checks what arrives. Each test starts a fresh server on a free port
 * and publishes that port through the mail.smtp.port system property. The stop method clears the
 * property again. GreenMail keeps one received message per recipient, so the expected counts add
 * up recipients, not send calls. Invalid input goes through both classes to show that MailUtil
 * throws while MailFactory returns without sending anything.
 */
package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

class MailTest {

	private GreenMail smtp;

	@BeforeEach
	void start() {
		// dynamicPort takes a free port, so repeated runs do not clash on a fixed one.
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		// beide Klassen verwenden die System-Properties; den Host geben die Aufrufe an
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@AfterEach
	void stop() {
		smtp.stop();
		// Cleared so the port of a stopped server does not carry over into later tests in the same
		// JVM.
		System.clearProperty("mail.smtp.port");
	}

	@Test
	void textMails() throws Exception {
		MailFactory.sendMailSimple("an@example.at", "cc@example.at", "von@example.at", "localhost", "Betreff 1", "Text 1");
		MailUtil.sendMailSimple("an@example.at", null, "von@example.at", "localhost", "Betreff 2", "Text 2");
		// Two copies of the first mail (to and cc) plus one of the second.
		assertEquals(3, smtp.getReceivedMessages().length);
		MimeMessage mail = mail("Betreff 1");
		assertEquals("cc@example.at", mail.getRecipients(Message.RecipientType.CC)[0].toString());
		assertEquals("von@example.at", mail.getFrom()[0].toString());
		// Text bodies arrive as a multipart whose first part holds the text, from both sender
		// classes.
		assertEquals("Text 1", ((Multipart) mail.getContent()).getBodyPart(0).getContent());
		mail = mail("Betreff 2");
		assertNull(mail.getRecipients(Message.RecipientType.CC));
		assertEquals("Text 2", ((Multipart) mail.getContent()).getBodyPart(0).getContent());

		// eine ungueltige Adresse: MailUtil wirft sie, MailFactory meldet sie nur
		assertThrows(AddressException.class, () -> MailUtil.sendMailSimple("<an@example.at", null, "von@example.at", "localhost", "B3", "Text"));
		MailFactory.sendMailSimple("<an@example.at", null, "von@example.at", "localhost", "B4", "Text");
		// Still three, so neither invalid send delivered anything.
		assertEquals(3, smtp.getReceivedMessages().length);
	}

	private MimeMessage mail(String betreff) throws Exception {
		for (MimeMessage mail : smtp.getReceivedMessages())
			if (betreff.equals(mail.getSubject())) return mail;
		// fail always throws; the return only lets the method type-check.
		return fail("keine Mail " + betreff);
	}

	@Test
	void mailsMitAnhang(@TempDir File dir) throws Exception {
		File datei = new File(dir, "liste.txt");
		Files.writeString(datei.toPath(), "Zeile");
		MailFactory.sendFileSimple("an@example.at", null, "bcc@example.at", "von@example.at", "localhost", "A1", "Text", datei.getPath());
		// The null and empty entries in the file list are skipped, since A2 arrives with exactly
		// one attachment.
		MailUtil.sendFiles(new String[] {"an@example.at"}, null, null, "von@example.at", "localhost", "A2", "Text",
				new String[] {datei.getPath(), null, ""});
		// A1 an zwei Empfaenger (to, bcc), A2 an einen
		assertEquals(3, smtp.getReceivedMessages().length);
		for (MimeMessage mail : new MimeMessage[] {mail("A1"), mail("A2")}) {
			Multipart teile = (Multipart) mail.getContent();
			// Part 0 is the text and part 1 the file; the attachment carries the bare file name,
			// not the temp path.
			assertEquals(2, teile.getCount());
			assertEquals("liste.txt", teile.getBodyPart(1).getFileName());
			assertEquals("Zeile", teile.getBodyPart(1).getContent());
		}
		// The blind-copy recipient gets a copy, but no Bcc header is left in the message.
		assertNull(mail("A1").getHeader("Bcc"));

		// ein fehlender Anhang: MailUtil wirft, MailFactory meldet nur
		String fehlt = new File(dir, "fehlt.txt").getPath();
		assertThrows(javax.mail.MessagingException.class, () -> MailUtil.sendFileSimple("an@example.at", null, null,
				"von@example.at", "localhost", "A3", "Text", fehlt));
		MailFactory.sendFile(new String[] {"an@example.at"}, null, null, "von@example.at", "localhost", "A4", "Text", fehlt);
		// The count is unchanged, so the missing file stopped MailFactory from sending as well.
		assertEquals(3, smtp.getReceivedMessages().length);
	}
}
