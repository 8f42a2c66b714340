/*
 * Technical application error that reports SYSTEMFEHLER as its category. It only takes a message
 * and a cause, so its id is null and its parameter list is empty.
 */
package at.mimetor.tools.errorhandling;

/**
 * Technischer Fehler.
 */
public class SystemException extends TA3JApplicationException {

    private static final long serialVersionUID = 1L;

    public SystemException(final String message, final Throwable cause) {
        super(message, cause);
    }

    @Override
    public ExceptionCategory getExceptionCategory() {
        return ExceptionCategory.SYSTEMFEHLER;
    }
}
