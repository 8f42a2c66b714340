package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;

/**
 * Die Daten wurden in der Zwischenzeit verändert oder sind gesperrt.
 */
public class DataLockException extends DomainException {

    private static final long serialVersionUID = 1L;

    /**
     * The test wraps both optimistic and pessimistic JPA lock exceptions here and keeps the
     * original as the cause.
     */
    public DataLockException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
