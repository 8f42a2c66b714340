/*
 * Domain-level application error that reports FACHLICHERFEHLER as its category. One constructor
 * wraps a cause without an id; the other carries an id and key-value parameters for the message.
 */
package at.mimetor.tools.errorhandling;

import at.mimetor.tools.keyvalue.StringKeyValue;

/**
 * Fachlicher Fehler.
 */
public class DomainException extends TA3JApplicationException {

    private static final long serialVersionUID = 1L;

    public DomainException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public DomainException(final String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }

    @Override
    public ExceptionCategory getExceptionCategory() {
        return ExceptionCategory.FACHLICHERFEHLER;
    }
}
