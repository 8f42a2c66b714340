/*
 * Builds plain-text emails, optionally with file attachments, and sends them over SMTP through
 * JavaMail. The single-address wrappers turn each non-null address into a one-element array and
 * pass it on. sendFile turns its one filename into an array and delegates to sendFiles. sendMail
 * and sendFiles share the same steps: write the SMTP host into the system properties, take the
 * default session, convert each recipient array with the private converter, put the text into the
 * first part of a multipart message, and send it. Parse and delivery errors reach the caller as
 * MessagingException.
 */
package at.esv.utils;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class MailUtil {
    static private final Logger log =
                      Logger.getLogger(MailUtil.class);

    /**
     * Wraps each non-null address in a one-element array and calls sendMail without BCC; a null to
     * or copyto leaves that header unset.
     */
    public static void sendMailSimple(String to,
                                      String copyto,
                                      String from,
                                      String host,
                                      String subject,
                                      String text)
    throws javax.mail.MessagingException
    {
        String[] toarray = null;
        if (to != null) {
            toarray = new String[1];
            toarray[0] = to;
        }
        String[] copytoarray = null;
        if (copyto != null) {
            copytoarray = new String[1];
            copytoarray[0] = copyto;
        }

        sendMail(toarray, copytoarray, null,
                 from, host, subject, text);
    }

    /**
     * Sends the text as the only part of a multipart message; each of to, copyto and bcc may be
     * null to leave that recipient type out.
     */
    public static void sendMail(String[] to,
                                String[] copyto,
                                String[] bcc,
                                String from,
                                String host,
                                String subject,
                                String text)
    throws javax.mail.MessagingException
    {
        // System.getProperties() is the JVM-wide property object, so writing mail.smtp.host here
        // changes it for the whole process, not only for this call.
        Properties props = System.getProperties();
        props.put("mail.smtp.host", host);
        // getDefaultInstance returns the shared default session, created on first use, rather than
        // a new session per message.
        Session session = Session.getDefaultInstance(
                     props,
                     null);
        session.setDebug(false);

        // Create message.
        MimeMessage msg = new MimeMessage(session);
        // A from value that cannot be parsed throws AddressException, a MessagingException
        // subtype, before any recipient is set.
        msg.setFrom(new InternetAddress(from));

        javax.mail.internet.InternetAddress[] addresses;
        // An address that fails to parse throws AddressException to the caller.
        addresses = convertStringArrayToInternetAddress(to);
        // The converter returns null for a null array, so each header is only set when recipients
        // were passed; the same check repeats for CC and BCC.
        if (addresses != null) {
            log.debug("setting to");
            msg.setRecipients(javax.mail.Message.RecipientType.TO,
                              addresses);
        }

        addresses = convertStringArrayToInternetAddress(copyto);
        if (addresses != null) {
            log.debug("setting copyto");
            msg.setRecipients(javax.mail.Message.RecipientType.CC,
                              addresses);
        }
        addresses = convertStringArrayToInternetAddress(bcc);
        if (addresses != null) {
            log.debug("setting bcc");
            msg.setRecipients(javax.mail.Message.RecipientType.BCC,
                              addresses);
        }

        msg.setSubject(subject);

        MimeBodyPart mbp1 = new MimeBodyPart();
        mbp1.setText(text);

        // bind the parts together
        Multipart mp = new MimeMultipart();
        mp.addBodyPart(mbp1);

        msg.setContent(mp);
        msg.setSentDate(new Date());

        // Transport.send connects to the configured SMTP host and delivers the message; connection
        // or rejection errors surface as MessagingException.
        Transport.send(msg);
    }

    /**
     * Like sendMailSimple, but also takes one BCC address and one file path, and reaches sendFiles
     * through sendFile.
     */
    public static void sendFileSimple(String to,
                                      String copyto,
                                      String bcc,
                                      String from,
                                      String host,
                                      String subject,
                                      String body,
                                      String filename)
    throws javax.mail.MessagingException
    {
        String[] toarray = null;
        if (to != null) {
            toarray = new String[1];
            toarray[0] = to;
        }
        String[] copytoarray = null;
        if (copyto != null) {
            copytoarray = new String[1];
            copytoarray[0] = copyto;
        }
        String[] bccarray = null;
        if (bcc != null) {
            bccarray = new String[1];
            bccarray[0] = bcc;
        }
        sendFile(toarray,
                 copytoarray,
                 bccarray,
                 from,
                 host,
                 subject,
                 body,
                 filename);
    }

    public static void sendFile(String[] to,
                                String[] copyto,
                                String[] bcc,
                                String from,
                                String host,
                                String subject,
                                String body,
                                String filename)
    throws javax.mail.MessagingException
    {
        // A single filename, even a null one, becomes a one-element array; sendFiles skips null or
        // empty entries, so a null filename sends the body without an attachment.
        String[] myfiles = new String[1];
        myfiles[0] = filename;
        sendFiles(to,
                  copyto,
                  bcc,
                  from,
                  host,
                  subject,
                  body,
                  myfiles);
    }

    /**
     * Builds the message the same way as sendMail, then adds one attachment part for each usable
     * filename after the body part. filenames itself must not be null, since its length is read
     * directly.
     */
    public static void sendFiles(String[] to,
                                 String[] copyto,
                                 String[] bcc,
                                 String from,
                                 String host,
                                 String subject,
                                 String body,
                                 String[] filenames)
    throws javax.mail.MessagingException
    {
        Properties props = System.getProperties();
        props.put("mail.smtp.host", host);
        Session session = Session.getDefaultInstance(
                     props,
                     null);
        session.setDebug(false);

        // Create message.
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(from));

        javax.mail.internet.InternetAddress[] addresses;
        addresses = convertStringArrayToInternetAddress(to);
        if (addresses != null) {
            log.debug("setting to");
            msg.setRecipients(javax.mail.Message.RecipientType.TO,
                              addresses);
        }

        addresses = convertStringArrayToInternetAddress(copyto);
        if (addresses != null) {
            log.debug("setting copyto");
            msg.setRecipients(javax.mail.Message.RecipientType.CC,
                              addresses);
        }
        addresses = convertStringArrayToInternetAddress(bcc);
        if (addresses != null) {
            log.debug("setting bcc");
            msg.setRecipients(javax.mail.Message.RecipientType.BCC,
                              addresses);
        }

        msg.setSubject(subject);

        MimeBodyPart mbp1 = new MimeBodyPart();
        mbp1.setText(body);

        // bind the parts together
        Multipart mp = new MimeMultipart();
        mp.addBodyPart(mbp1);

        // Attachments keep the order of the array: {"a.pdf", "", null, "b.txt"} gives body, a.pdf,
        // b.txt.
        for (int i=0; i<filenames.length; i++) {
            String filename = filenames[i];

            if ((filename != null) &&
                (filename.length()>0)) {
                FileDataSource fds =
                    new FileDataSource(filename);
                MimeBodyPart mbp2 = new MimeBodyPart();
                mbp2.setDataHandler(new DataHandler(fds));
                // FileDataSource.getName gives only the last path component, so
                // "/tmp/x/report.pdf" is attached as report.pdf.
                mbp2.setFileName(fds.getName());

                mp.addBodyPart(mbp2);
            }
        }

        msg.setContent(mp);
        msg.setSentDate(new Date());

        Transport.send(msg);
    }

    /**
     * Maps each string to an InternetAddress in order. A null array returns null, which the
     * senders read as no recipients of that type; any entry that cannot be parsed throws
     * AddressException and stops the whole send.
     */
    private static javax.mail.internet.InternetAddress[] convertStringArrayToInternetAddress(
                                                                             String[] mystrings)
    throws AddressException
    {
        javax.mail.internet.InternetAddress[] address = null;
        if (mystrings != null) {
            address = new javax.mail.internet.InternetAddress[mystrings.length];
            for (int i=0; i<mystrings.length; i++) {
                log.debug("sending to " + mystrings[i]);
                address[i] =
                   new InternetAddress(mystrings[i]);
            }
        }

        return address;
    }
}
