package at.mimetor.tools.validations;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

/**
 * Thrown when a value being validated fails to satisfy a constraint
 * on a constrained method.
 * 
 * A {@link MethodConstraintViolationException} holds a set of {@link ConstraintViolation}s, describing the validation failures, allowing their inspection.
 * 
 */
public class MethodConstraintViolationException extends ConstraintViolationException {

    private static final long serialVersionUID = -3744060879133474585L;
    
    /**
     * Never reassigned after construction, so getKind tells callers whether the method was
     * rejected before running (PARAM) or after it ran (RETURN).
     */
    private final MethodConstraintViolationKind kind;
    
    /**
     * Constructs a new {@link MethodConstraintViolationException} with the
     * associated method constraint violations.
     *
     * @param constraintViolations The set of {@link ConstraintViolation}s.
     * @param kind whether the parameters or the return value were invalid
     */
    public MethodConstraintViolationException(Set<? extends ConstraintViolation<?>> constraintViolations, MethodConstraintViolationKind kind) {
        // Hands the violations to the standard exception, which keeps them for
        // getConstraintViolations, so callers can inspect each failure.
        super(constraintViolations);
        this.kind = kind;
    }

    /**
     * Constructs a new {@link MethodConstraintViolationException} with the
     * specified detailed message and the associated constraint violations.
     *
     * @param message The detailed message.
     * @param constraintViolations The set of {@link ConstraintViolation}s.
     * @param kind whether the parameters or the return value were invalid
     */
    public MethodConstraintViolationException(String message, Set<? extends ConstraintViolation<?>> constraintViolations, MethodConstraintViolationKind kind) {
        // Same as the other constructor, but the given message replaces the default detail
        // message.
        super(message, constraintViolations);
        this.kind = kind;
    }
    
    public MethodConstraintViolationKind getKind() { return kind; }
}
