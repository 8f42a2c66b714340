/*
 * Mutable message with id, category, text and named parameters. It can be filled field by field
 * through the no-argument constructor and setters, or all at once through the full constructor.
 */
package at.mimetor.tools.messages;

import java.util.List;

public class Meldung {

    private String id;

    private MeldungsKategorie kategorie;

    private String text;

    private List<Parameter> parameter;

    public Meldung() {
    }

    public Meldung(final String id, final MeldungsKategorie kategorie, final String text, final List<Parameter> parameter) {
        this.id = id;
        this.kategorie = kategorie;
        this.text = text;
        // The list is kept as passed, not copied, so later changes by the caller show up here.
        this.parameter = parameter;
    }

    /**
     * Der Wert des Parameters an der Stelle index (ab 0).
     */
    public String getParameterValue(final int index) {
        // A null parameter list throws NullPointerException, and an index outside the list throws
        // IndexOutOfBoundsException; with three parameters, index 2 yields the third value.
        return parameter.get(index).getWert();
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public MeldungsKategorie getKategorie() {
        return kategorie;
    }

    public void setKategorie(final MeldungsKategorie kategorie) {
        this.kategorie = kategorie;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public List<Parameter> getParameter() {
        return parameter;
    }

    public void setParameter(final List<Parameter> parameter) {
        this.parameter = parameter;
    }
}
