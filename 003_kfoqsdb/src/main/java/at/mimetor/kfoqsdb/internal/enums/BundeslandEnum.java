package at.mimetor.kfoqsdb.internal.enums;

/**
 * Bundesland des Partners.
 */
public enum BundeslandEnum {
    BURGENLAND("Burgenland"),
    KAERNTEN("Kärnten"),
    NIEDEROESTERREICH("Niederösterreich"),
    OBEROESTERREICH("Oberösterreich"),
    SALZBURG("Salzburg"),
    STEIERMARK("Steiermark"),
    TIROL("Tirol"),
    VORARLBERG("Vorarlberg"),
    WIEN("Wien");

    private final String bezeichnung;

    BundeslandEnum(final String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    /**
     * @param text Bundesland aus der Importdatei, als Bezeichnung (Kärnten) oder Konstante (KAERNTEN)
     * @return das Bundesland oder null, wenn der Text keines ist
     */
    public static BundeslandEnum recreateEnum(final String text) {
        // Compares the trimmed text, ignoring case, with both label and constant name: " kärnten "
        // and "Kaernten" both give KAERNTEN. text must not be null, since trim is called on it.
        for (BundeslandEnum bundesland : values()) {
            if (bundesland.bezeichnung.equalsIgnoreCase(text.trim()) || bundesland.name().equalsIgnoreCase(text.trim())) {
                return bundesland;
            }
        }
        return null;
    }
}
