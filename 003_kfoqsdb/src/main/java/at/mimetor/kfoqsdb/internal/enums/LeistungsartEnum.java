package at.mimetor.kfoqsdb.internal.enums;

/**
 * Leistungsart eines QS-Eintrags.
 */
public enum LeistungsartEnum {
    /** Hauptbehandlung */
    HB,
    /** Interzeptive Behandlung */
    IB,
    /** IOTN-Feststellung */
    IF;

    /**
     * @param text Leistungsart aus der Importdatei (HB, IB oder IF)
     * @return die Leistungsart oder null, wenn der Text keine ist
     */
    public static LeistungsartEnum recreateEnum(final String text) {
        // Trimmed and case-insensitive, so " hb " gives HB; text must not be null.
        // QsEintragDao.byKey maps each constant to its entity class.
        for (LeistungsartEnum leistungsart : values()) {
            if (leistungsart.name().equalsIgnoreCase(text.trim())) {
                return leistungsart;
            }
        }
        return null;
    }
}
