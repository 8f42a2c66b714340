/*
 * Domain error built from a ConstraintViolationException, taking over its message and keeping it
 * as the cause.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;

import javax.validation.ConstraintViolationException;

/**
 * Fehler der Bean Validation; die ConstraintViolationException bleibt als Ursache erhalten.
 */
public class BeanValidationException extends DomainException {

    private static final long serialVersionUID = 1L;

    public BeanValidationException(final ConstraintViolationException cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * The narrowed return type spares callers a cast; the cast here holds because the only
     * constructor sets this cause and Throwable refuses a later initCause.
     */
    @Override
    public synchronized ConstraintViolationException getCause() {
        return (ConstraintViolationException) super.getCause();
    }
}
