package at.mimetor.tools.errorhandling.system;

import at.mimetor.tools.errorhandling.SystemException;

import org.slf4j.helpers.MessageFormatter;

/**
 * Fehler in einem Interceptor oder seinem Handler.
 */
public class InterceptorException extends SystemException {

    private static final long serialVersionUID = 1L;

    public InterceptorException(final String message) {
        super(message, null);
    }

    /**
     * A single Throwable argument lands here, not in the formatting constructor, because
     * non-varargs overloads win.
     */
    public InterceptorException(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Die Platzhalter {} der Nachricht werden der Reihe nach mit den Argumenten gefüllt.
     */
    public InterceptorException(final String message, final Object... args) {
        // Surplus arguments are not used. A placeholder with no argument stays as a literal {}.
        // The cause is always null.
        super(MessageFormatter.arrayFormat(message, args).getMessage(), null);
    }
}
