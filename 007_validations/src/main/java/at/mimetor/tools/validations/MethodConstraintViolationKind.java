package at.mimetor.tools.validations;

/**
 * Tells whether the parameters (PARAM) or the return value (RETURN) of a method were invalid.
 */
public enum MethodConstraintViolationKind {
    /**
     * PARAM is reported before the method body runs, RETURN after it.
     */
    PARAM,
    RETURN
}
