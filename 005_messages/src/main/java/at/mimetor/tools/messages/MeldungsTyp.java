package at.mimetor.tools.messages;

/**
 * Ein Meldungstyp mit eindeutiger Id (Schluessel des Meldungstexts) und Kategorie.
 */
public interface MeldungsTyp {

    /**
     * Doubles as the key of the text, so it must be unique among all types.
     */
    String getId();

    MeldungsKategorie getKategorie();
}
