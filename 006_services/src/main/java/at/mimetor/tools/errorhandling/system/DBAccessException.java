/*
 * A system exception for a failed database access, keeping the message and the underlying cause.
 */
package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;

/**
 * Fehler beim Zugriff auf die Datenbank.
 */
public class DBAccessException extends SystemException {

    private static final long serialVersionUID = 1L;

    public DBAccessException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
