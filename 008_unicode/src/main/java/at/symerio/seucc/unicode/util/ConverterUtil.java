package at.symerio.seucc.unicode.util;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * <p>
 * Methoden zum Konvertieren von Unicode in 7-bit-ascii und umgekehrt.
 * </p>
 * 
 */
public class ConverterUtil {

    private static Logger log = Logger.getLogger(ConverterUtil.class);
    private static final String CLASSNAME = ConverterUtil.class.getName();

    /**
     * Konvertiert einen String, der Unicode-Zeichen enthält in einen String, der
     * nur mehr 7-bit-ascii-Zeichen enthält. Unicode-Zeichen werden als Entity
     * notiert, z. B. Ä -> &#xc4;.
     * 
     */
    public static String convertUnicodeTo7BitAscii(String unicodeString) {

        // The buffer is sized to the input length plus ten percent, since every char of 128 or
        // more grows from one char to at least six, e.g. "é" becomes "&#xe9;".
        int minlength = (int) (unicodeString.length() * 1.1);
        StringBuffer buffer = new StringBuffer(minlength);

        for (int i = 0; i < unicodeString.length(); i++) {
            char c = unicodeString.charAt(i);

            int charDezimal = c;

            // Only chars below 128 are kept as they are; the test is per UTF-16 char, so a
            // surrogate pair becomes two entities.
            if (charDezimal >= 128) {
                // The hex digits are lowercase and unpadded, e.g. 196 gives "c4", so the output
                // reads "&#xc4;".
                String hex = Integer.toHexString(charDezimal);
                buffer.append("&#x" + hex + ";");
            } else {
                buffer.append(c);
            }
        }

        return buffer.toString();
    }

    /**
     * Konvertiert im Input String alle Passagen der Art &#x00C4;
     * in das entsprechend decodierte Unicode-Zeichen.
     * Andere Zeichendarstellungen wie z. B. &Auml; werden nicht dekodiert!
     * 
     * @param entityString
     *            String, der noch Entity-Teile enthält.
     * @return String, indem die Entity-Teile zu Unicode konvertiert wurden.
     */
    public static String convertEntityToUnicode(String entityString) throws InvalidEntityNotationException {

        StringBuffer buffer = new StringBuffer();

        int pos = 0;
        int lastPos = 0;

        pos = entityString.indexOf("&#x");

        log.debug("pos: " + pos);

        while (pos >= 0) {

            log.debug("lastPos: " + lastPos + " pos: " + pos);

            if (pos > lastPos) {
                String betweenOccurences = entityString.substring(lastPos, pos);
                log.debug("appending text dazwischen: " + betweenOccurences);
                buffer.append(betweenOccurences);
            }
            // Die Position des beschränkenden ";" finden
            int nextPos = entityString.indexOf(";", pos);
            // A missing ";" gives -1; zero cannot occur, because the search starts at the "&#x"
            // position.
            if (nextPos <= 0) {
                throw new InvalidEntityNotationException("&#x-Folge wurde nicht mit ; abgeschlossen");
            } else {
                // ";" ist der Begrenzer
                log.debug("begrenzer gefunden");

                // The digits start three chars after "&" and stop before ";", so "&#x00C4;" yields
                // "00C4" and then char 196.
                String charcode = entityString.substring(pos+3, nextPos);
                log.debug("charcode: " + charcode);
                try {
                    // An empty or non-hex code such as "&#x;" or "&#xZZ;" throws
                    // NumberFormatException, which is rethrown as InvalidEntityNotationException.
                    Integer charcodeDecimalInt = Integer.valueOf(charcode, 16);
                    int charcodeDecimal = charcodeDecimalInt.intValue();
                    // The cast keeps only the low 16 bits, so a code above FFFF turns into a
                    // different char.
                    buffer.append((char) charcodeDecimal);    
                } catch (NumberFormatException e) {
                    throw new InvalidEntityNotationException("" +
                            "Die Ziffern zwischen &#x und ; sind kein korrekter Hex-String: " + charcode);
                }
                
                
                // Scanning resumes after the ";", so text that comes back from decoding is never
                // decoded again.
                lastPos = nextPos + 1;
            }

            pos = entityString.indexOf("&#x", lastPos);
        }

        int lastStringIndex = entityString.length();
        // The text after the last entity is appended here; with no entity at all, the whole input
        // is returned unchanged.
        if (lastStringIndex > lastPos) {
            String afterOccurences = entityString.substring(lastPos,
                        lastStringIndex);
            log.debug("appending: " + afterOccurences);
            buffer.append(afterOccurences);
        }

        return buffer.toString();
    }

    public static byte[] toUTF8ByteArray(String input) throws UnsupportedEncodingException {
        // Chars that cannot be encoded are handled by the platform default replacement of
        // String.getBytes, not by an exception.
        return input.getBytes("UTF-8");
    }

    /**
     * ISO-8859-1 ist ein 8-bit Encoding, es müssen also mehr Zeichen verfügbar sein,
     * als in US-ASCII.
     */
    public static byte[] toISO88591ByteArray(String input) throws UnsupportedEncodingException {
        // Chars above 255 are written as the replacement byte by String.getBytes and are not
        // reported.
        return input.getBytes("ISO-8859-1");
    }

    /**
     * Um ein als ISO-8859-1 codierte Byte-Folge in Unicode zu transformieren.
     */
    public static String fromISO88591ToUnicode(byte[] input) throws UnsupportedEncodingException {
        // Every byte value maps to exactly one char in ISO-8859-1, so this decoding cannot fail
        // for any input.
        return new String(input, "ISO-8859-1");
    }
    
    public static String fromUTF8ToUnicode(byte[] input) throws UnsupportedEncodingException {
        return new String(input, "UTF-8");
    }
}
