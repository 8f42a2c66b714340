package at.mimetor.tools.errorhandling;

import at.mimetor.tools.keyvalue.StringKeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Basis aller Anwendungsfehler; ungeprüft, damit die Interceptoren sie aus jeder Methode werfen können.
 * Die Id und die Parameter gehen in die Meldung, fehlt die Id, nimmt der Converter seinen Default.
 */
public abstract class TA3JApplicationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String id;

    private final List<StringKeyValue> params;

    protected TA3JApplicationException(final String message, final Throwable cause) {
        super(message, cause);
        // Without an id the converter uses its default.
        this.id = null;
        this.params = new ArrayList<>();
    }

    protected TA3JApplicationException(final String id, final String message, final StringKeyValue... params) {
        super(message);
        this.id = id;
        // Copied into a new list. A null varargs array throws NullPointerException.
        this.params = new ArrayList<>(Arrays.asList(params));
    }

    public String getId() {
        return id;
    }

    /**
     * Nie null, ohne Parameter eine leere Liste.
     */
    public List<StringKeyValue> getParams() {
        // The same mutable list: changes by callers stay in the exception.
        return params;
    }

    public abstract ExceptionCategory getExceptionCategory();
}
