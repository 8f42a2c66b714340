package at.mimetor.tools.messages;

/**
 * Kategorie einer Meldung, von der schwersten zur leichtesten.
 */
public enum MeldungsKategorie {
    /**
     * Keep this order: compareTo and ordinal follow it.
     */
    SYSTEMFEHLER, FEHLER, WARNUNG, HINWEIS
}
