/*
 * Immutable name–value pair whose fields are set once in the constructor; neither field is checked
 * for null.
 */
package at.mimetor.tools.messages;

/**
 * Ein benannter Wert einer Meldung.
 */
public class Parameter {

    private final String name;

    private final String wert;

    public Parameter(final String name, final String wert) {
        this.name = name;
        this.wert = wert;
    }

    public String getName() {
        return name;
    }

    public String getWert() {
        return wert;
    }
}
