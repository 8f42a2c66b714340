package at.mimetor.kfoqsdb.internal.enums;

/**
 * Art des Partners, der die Behandlung erbringt.
 */
public enum PartnerArtEnum {
    /** Vertragspartner */
    VP,
    /** Wahlarzt */
    WA,
    /** eigene Einrichtung des Traegers */
    EE;

    /**
     * @param text Partnerart aus der Importdatei (VP, WA oder EE)
     * @return die Partnerart oder null, wenn der Text keine ist
     */
    public static PartnerArtEnum recreateEnum(final String text) {
        // Trimmed and case-insensitive, so " wa " gives WA; text must not be null, and an unknown
        // code gives null rather than an exception.
        for (PartnerArtEnum art : values()) {
            if (art.name().equalsIgnoreCase(text.trim())) {
                return art;
            }
        }
        return null;
    }
}
