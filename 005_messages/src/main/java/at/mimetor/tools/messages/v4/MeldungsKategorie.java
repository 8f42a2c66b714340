/*
 * Message categories; in this enum FEHLER is declared before SYSTEMFEHLER.
 */
package at.mimetor.tools.messages.v4;

public enum MeldungsKategorie {
    FEHLER, SYSTEMFEHLER, WARNUNG, HINWEIS
}
