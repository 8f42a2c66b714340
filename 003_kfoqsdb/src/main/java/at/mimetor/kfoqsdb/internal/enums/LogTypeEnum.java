package at.mimetor.kfoqsdb.internal.enums;

/**
 * Art eines protokollierten Zugriffs.
 */
public enum LogTypeEnum {
    /** Uebernahme eines QS-Eintrags durch einen anderen Traeger */
    KFOTBT,
    /** QS-Eintrag angelegt */
    KFOQEA,
    /** QS-Eintrag geaendert (beendet) */
    KFOQEE
}
