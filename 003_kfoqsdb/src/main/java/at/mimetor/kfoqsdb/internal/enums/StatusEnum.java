package at.mimetor.kfoqsdb.internal.enums;

/**
 * Status eines QS-Eintrags.
 */
public enum StatusEnum {
    /** neu angelegt, noch nicht gespeichert */
    NEU,
    /** Behandlung begonnen */
    BEGINN,
    /** Behandlung beendet */
    ENDE,
    /** historischer Eintrag */
    HISTORIC,
    STORNIERT
}
