package at.mimetor.kfoqsdb.internal.enums;

/**
 * Wandelt Ja/Nein-Angaben der Importdatei in Boolean.
 */
public final class CustomBooleanConverter {

    private CustomBooleanConverter() {
    }

    /**
     * @param text ja, j oder true bzw. nein, n oder false (Gross-/Kleinschreibung egal)
     * @return der Wahrheitswert
     * @throws IllegalArgumentException wenn der Text keine Ja/Nein-Angabe ist
     */
    public static Boolean convertBoolean(final String text) {
        // null is handled like blank text: neither matches a case, so both end in the
        // IllegalArgumentException. Spaces and case are ignored, e.g. " Ja " gives TRUE.
        String wert = text == null ? "" : text.trim().toLowerCase();
        switch (wert) {
            case "ja":
            case "j":
            case "true":
                return Boolean.TRUE;
            case "nein":
            case "n":
            case "false":
                return Boolean.FALSE;
            default:
                throw new IllegalArgumentException("muss ja oder nein sein!");
        }
    }
}
