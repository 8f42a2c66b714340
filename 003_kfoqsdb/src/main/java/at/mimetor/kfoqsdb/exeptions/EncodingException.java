package at.mimetor.kfoqsdb.exeptions;

/**
 * Die Zeichenkodierung einer Importdatei kann nicht bestimmt werden.
 */
public class EncodingException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The message is the only detail carried; there is no cause.
     */
    public EncodingException(final String message) {
        super(message);
    }
}
