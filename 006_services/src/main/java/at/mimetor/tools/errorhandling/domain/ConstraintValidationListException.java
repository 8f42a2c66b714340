/*
 * A domain exception with no id or message of its own, carrying only the list of bulk validation
 * failures, each of which becomes one message.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;

import java.util.List;

/**
 * Die Fehler einer Bulkvalidierung; jeder wird zu einer eigenen Meldung.
 */
public class ConstraintValidationListException extends DomainException {

    private static final long serialVersionUID = 1L;

    private final List<ConstraintValidationItem> constraintFehlerList;

    public ConstraintValidationListException(final List<ConstraintValidationItem> constraintFehlerList) {
        // The cast selects the message-and-cause constructor, leaving both null.
        super(null, (Throwable) null);
        this.constraintFehlerList = constraintFehlerList;
    }

    public List<ConstraintValidationItem> getConstraintFehlerList() {
        return constraintFehlerList;
    }
}
