package at.mimetor.kfoqsdb.internal.enums;

/**
 * Art einer protokollierten Aenderung an einem QS-Eintrag.
 */
public enum AuditTypeEnum {
    /** Uebernahme eines Eintrags durch einen anderen Traeger */
    TAKEOVER
}
