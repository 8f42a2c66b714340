package at.mimetor.kfoqsdb.internal.enums;

/**
 * Laendercode (ISO 3166) des Partners: Oesterreich und seine Nachbarn.
 */
public enum LanderEnum {
    AT, DE, CH, LI, IT, SI, HU, SK, CZ;

    /**
     * @param text Laendercode aus der Importdatei
     * @return das Land oder null, wenn der Text keines ist
     */
    public static LanderEnum recreateEnum(final String text) {
        // Trimmed and case-insensitive, so " at " gives AT; text must not be null.
        for (LanderEnum land : values()) {
            if (land.name().equalsIgnoreCase(text.trim())) {
                return land;
            }
        }
        return null;
    }
}
