/*
 * Translates any exception from a service call into a TA3JApplicationException. TA3J exceptions
 * are returned unchanged and known JDK, JPA and Bean Validation types map to specific subclasses,
 * while everything else becomes an UnassignedException. The checks run from the specific types to
 * the general ones, and the first match wins.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.errorhandling.domain.BeanValidationException;
import at.mimetor.tools.errorhandling.domain.DataLockException;
import at.mimetor.tools.errorhandling.system.DBAccessException;
import at.mimetor.tools.errorhandling.system.ProgramErrorException;
import at.mimetor.tools.errorhandling.system.UnassignedException;

import javax.enterprise.context.ApplicationScoped;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;
import javax.persistence.PessimisticLockException;
import javax.validation.ConstraintViolationException;

@ApplicationScoped
public class DefaultExceptionHandler implements ExceptionHandler {

    @Override
    public TA3JApplicationException handleException(final Exception e) {
        if (e instanceof TA3JApplicationException) {
            // TA3J Exceptions can pass through
            return (TA3JApplicationException) e;
        }

        // Null pointers, illegal arguments and illegal access count as program errors. The
        // original message and cause are kept.
        if (e instanceof NullPointerException) {
            return new ProgramErrorException(e.getMessage(), e);
        }

        if (e instanceof IllegalArgumentException) {
            return new ProgramErrorException(e.getMessage(), e);
        }

        if (e instanceof IllegalAccessException) {
            return new ProgramErrorException(e.getMessage(), e);
        }

        if (e instanceof ConstraintViolationException) {
            return new BeanValidationException((ConstraintViolationException) e);
        }

        // In JPA both lock exceptions are subtypes of PersistenceException. This check must come
        // before the next one, or lock conflicts would be reported as a general DB access error.
        if (e instanceof OptimisticLockException || e instanceof PessimisticLockException) {
            return new DataLockException(e.getMessage(), e);
        }

        if (e instanceof PersistenceException) {
            return new DBAccessException(e.getMessage(), e);
        }

        // The final fallback covers checked and runtime exceptions that none of the branches above
        // claim.
        return new UnassignedException(e.getMessage(), e);
    }
}
