/*
 * A system exception for programming errors such as a NullPointerException, keeping the original
 * throwable as its cause together with a message.
 */
package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;

/**
 * Programmfehler (z.B. NullPointerException, IllegalArgumentException).
 */
public class ProgramErrorException extends SystemException {

    private static final long serialVersionUID = 1L;

    public ProgramErrorException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
