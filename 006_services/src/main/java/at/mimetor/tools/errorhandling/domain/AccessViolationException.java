/*
 * Domain error for access violations, built from an id, a message and optional key-value
 * parameters; it inherits the FACHLICHERFEHLER category.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.keyvalue.StringKeyValue;

/**
 * Berechtigungsfehler.
 */
public class AccessViolationException extends DomainException {

    private static final long serialVersionUID = 1L;

    public AccessViolationException(final String id, final String message, final StringKeyValue... params) {
        super(id, message, params);
    }
}
