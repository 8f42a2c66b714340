package at.mimetor.kfoqsdb.exeptions;

/**
 * Eine Importdatei laesst sich nicht auf die Felder abbilden.
 */
public class FieldMappingException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps the underlying parse failure as its cause.
     */
    public FieldMappingException(final Throwable cause) {
        super(cause);
    }
}
