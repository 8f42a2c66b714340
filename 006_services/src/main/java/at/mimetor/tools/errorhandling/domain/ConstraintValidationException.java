/*
 * A domain exception for one failed validation, passing its id, message text and optional
 * key-value parameters unchanged to DomainException.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.keyvalue.StringKeyValue;

/**
 * Ein Validierungsfehler der Anwendung.
 */
public class ConstraintValidationException extends DomainException {

    private static final long serialVersionUID = 1L;

    public ConstraintValidationException(final String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }
}
