package at.mimetor.tools.errorhandling;

/**
 * Art des Fehlers: fachlich (DomainException) oder technisch (SystemException).
 */
public enum ExceptionCategory {
    /**
     * FACHLICHERFEHLER for DomainException, SYSTEMFEHLER for SystemException.
     */
    FACHLICHERFEHLER,
    SYSTEMFEHLER
}
