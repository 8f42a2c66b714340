/*
 * One failed check of a bulk validation, held as public id, message and parameter list; several
 * are gathered into a ConstraintValidationListException.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.keyvalue.StringKeyValue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Ein Fehler einer Bulkvalidierung.
 */
public class ConstraintValidationItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String message;
    public List<StringKeyValue> params;

    public ConstraintValidationItem(final String id, final String message, final StringKeyValue... params) {
        this.id = id;
        this.message = message;
        // Arrays.asList gives a fixed-size list backed by the varargs array; with no parameters
        // the list is empty, not null.
        this.params = Arrays.asList(params);
    }
}
