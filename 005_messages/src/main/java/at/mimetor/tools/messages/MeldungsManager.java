package at.mimetor.tools.messages;

/**
 * Erzeugt Meldungen zu einem Meldungstyp; die Parameter werden in den Meldungstext eingesetzt.
 */
public interface MeldungsManager {

    /**
     * Called without params, the varargs array is empty, not null.
     */
    Meldung neueMeldung(MeldungsTyp meldungsTyp, Parameter... params);
}
