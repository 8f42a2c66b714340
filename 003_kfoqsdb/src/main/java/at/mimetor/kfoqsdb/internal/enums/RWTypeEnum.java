package at.mimetor.kfoqsdb.internal.enums;

/**
 * Art einer Regel im Regelwerk.
 */
public enum RWTypeEnum {
    /** Name: regulaerer Ausdruck auf den erkannten Zeichensatz, Wert: Java-Zeichensatz zum Lesen der Importdatei */
    IMPORT_ENCODE
}
