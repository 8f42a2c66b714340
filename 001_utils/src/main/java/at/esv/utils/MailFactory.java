/*
 * Sends mail over SMTP with JavaMail. The Simple variants wrap single addresses into one-element
 * arrays, and sendFile wraps one file name. sendMail and sendFiles each build a multipart message
 * with a text part and optional TO, CC and BCC lists, and sendFiles adds file attachments. Send
 * failures are printed, not thrown, so callers learn nothing of a failed delivery.
 */
package at.esv.utils;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailFactory
{
	/**
	 * When true, enables JavaMail session debugging and the recipient traces printed to standard
	 * output below.
	 */
	static boolean debug = false;


	public static void sendMailSimple(String to, String copyto,
		String from, String host, String subject, String body)
	{
		// A null address stays a null array, so that header is left off; BCC is always null on
		// this path.
		String[] toarray = null;
		if (to != null)
		{
			toarray = new String[1];
			toarray[ 0 ] = to;
		}

		String[] copytoarray = null;
		if (copyto != null)
		{
			copytoarray = new String[1];
			copytoarray[ 0 ] = copyto;
		}

		sendMail(toarray, copytoarray, null, from, host, subject, body);
	}

	public static void sendMail(String[] to, String[] copyto, String[] bcc,
		String from, String host, String subject, String body)
	{
		// Get system properties
		Properties props = System.getProperties();
		// The host goes into the JVM-wide system properties, changing them for the whole process,
		// and getDefaultInstance returns the shared default session.
		props.put("mail.smtp.host", host);


		// Get session
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(debug);
		try
		{
			MimeMessage msg = new MimeMessage(session);

			// An unparsable sender or recipient throws AddressException, a MessagingException, so
			// nothing is sent and the trace is printed below.
			msg.setFrom(new InternetAddress(from));

			InternetAddress[] addresses = convertStringArrayToInternetAddress(to);
			if (addresses != null)
			{
				if (debug)
				{
					System.out.println("setting to");
				}
				msg.setRecipients(Message.RecipientType.TO,	addresses);
			}

			addresses = convertStringArrayToInternetAddress(copyto);
			if (addresses != null)
			{
				if (debug)
				{
					System.out.println("setting copyto");
				}
				msg.setRecipients(Message.RecipientType.CC,	addresses);
			}

			addresses = convertStringArrayToInternetAddress(bcc);
			if (addresses != null)
			{
				if (debug)
				{
					System.out.println("setting bcc");
				}
				msg.setRecipients(Message.RecipientType.BCC,	addresses);
			}


			msg.setSubject(subject);

			// The body is sent as a one-part multipart rather than as plain text content.
			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText(body);

			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);


			msg.setContent(mp);

			msg.setSentDate(new Date());

			Transport.send(msg);

		}
		catch (MessagingException mex)
		{
			mex.printStackTrace();
			Exception ex = null;
			// getNextException exposes a chained cause, which is printed as well.
			if ((ex = mex.getNextException()) != null)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Each non-null single address becomes a one-element array; null leaves that header off.
	 */
	public static void sendFileSimple(String to, String copyto, String bcc,
		String from, String host, String subject, String body, String filename)
	{
		String[] toarray = null;
		if (to != null)
		{
			toarray = new String[1];
			toarray[ 0 ] = to;
		}

		String[] copytoarray = null;
		if (copyto != null)
		{
			copytoarray = new String[1];
			copytoarray[ 0 ] = copyto;
		}

		String[] bccarray = null;
		if (bcc != null)
		{
			bccarray = new String[1];
			bccarray[ 0 ] = bcc;
		}

		sendFile(toarray, copytoarray, bccarray, from, host, subject, body, filename);
	}

	public static void sendFile(String[] to, String[] copyto, String[] bcc,
		String from, String host, String subject, String body, String filename)
	{
		// A null filename is passed through and skipped in sendFiles, giving a mail with only the
		// text part.
		String[] myfiles = new String[1];
		myfiles[ 0 ] = filename;
		sendFiles(to, copyto, bcc, from, host, subject, body, myfiles);
	}

	public static void sendFiles(String[] to, String[] copyto, String[] bcc,
		String from, String host, String subject, String body, String[] filenames)
	{
		// Get system properties
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host);


		// Get session
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(debug);
		try
		{
			MimeMessage msg = new MimeMessage(session);

			msg.setFrom(new InternetAddress(from));

			InternetAddress[] addresses = convertStringArrayToInternetAddress(to);
			if (addresses != null)
			{
				if (debug)
				{
					System.out.println("setting to");
				}
				msg.setRecipients(Message.RecipientType.TO,	addresses);
			}

			addresses = convertStringArrayToInternetAddress(copyto);
			if (addresses != null)
			{
				if (debug)
				{
					System.out.println("setting copyto");
				}
				msg.setRecipients(Message.RecipientType.CC,	addresses);
			}

			addresses = convertStringArrayToInternetAddress(bcc);
			if (addresses != null)
			{
				if (debug)
				{
					System.out.println("setting bcc");
				}
				msg.setRecipients(Message.RecipientType.BCC,	addresses);
			}


			msg.setSubject(subject);

			MimeBodyPart mbp1 = new MimeBodyPart();
			mbp1.setText(body);

			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp1);

			// filenames must not be null; null or empty entries are skipped, so no empty
			// attachment is added.
			for (int i = 0; i < filenames.length; i++)
			{
				String filename = filenames[ i ];
				if (filename != null && filename.length() > 0)
				{
					FileDataSource fds = new FileDataSource(filename);
					MimeBodyPart mbp2 = new MimeBodyPart();
					mbp2.setDataHandler(new DataHandler(fds));
					// getName gives the file name without its directory, so "/tmp/report.pdf" is
					// attached as "report.pdf".
					mbp2.setFileName(fds.getName());

					mp.addBodyPart(mbp2);
				}
			}

			msg.setContent(mp);

			msg.setSentDate(new Date());

			Transport.send(msg);

		}
		catch (MessagingException mex)
		{
			mex.printStackTrace();
			Exception ex = null;
			if ((ex = mex.getNextException()) != null)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns null for a null array. An address that fails to parse throws AddressException, which
	 * the sending method reports like any other failure.
	 */
	private static InternetAddress[] convertStringArrayToInternetAddress(String[] mystrings)
		throws AddressException
	{
		InternetAddress[] address = null;
		if (mystrings != null)
		{
			// One InternetAddress per string, in the same order; an empty array gives an empty
			// result.
			address = new InternetAddress[mystrings.length];
			for (int i = 0; i < mystrings.length; i++)
			{
				if (debug)
				{
					System.out.println("sending to " + mystrings[ i ]);
				}
				address[ i ] = new InternetAddress(mystrings[ i ]);
			}
		}
		return address;
	}
}
