/*
 * Bean-style message with id, category, text and parameters, filled only through the default
 * constructor and setters, so every field stays null until it is set. toString prints all fields,
 * with the parameter list rendered through each Parameter's name=value form.
 */
package at.mimetor.tools.messages.v4;

import java.util.List;

public class Meldung {

    private String id;

    private MeldungsKategorie kategorie;

    private String text;

    private List<Parameter> parameter;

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

    @Override
    public String toString() {
        return "Meldung [id=" + id + ", kategorie=" + kategorie + ", text=" + text + ", parameter=" + parameter + "]";
    }
}
