package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;

/**
 * Fehler, der keiner anderen Art zugeordnet werden konnte.
 */
public class UnassignedException extends SystemException {

    private static final long serialVersionUID = 1L;

    /**
     * The test expects IOException here, and also an EJBException that has no cause.
     */
    public UnassignedException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
