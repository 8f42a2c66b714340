package at.mimetor.kfoqsdb.internal.enums;

/**
 * IOTN-Grad (Index of Orthodontic Treatment Need), vom Leistungserbringer festgestellt.
 */
public enum IOTNLEEnum {
    GRAD_1, GRAD_2, GRAD_3, GRAD_4, GRAD_5;

    /**
     * @param text IOTN-Wert aus der Importdatei: eine Zahl und optional ein Zeichen a-z (z.B. 4 oder 4a);
     *            das Zeichen benennt nur den Befund innerhalb des Grades
     * @return der Grad oder null, wenn der Text keiner ist
     */
    public static IOTNLEEnum recreateEnum(final String text) {
        String wert = text.trim();
        // Only a lowercase letter may follow the digit, so "4A" gives null.
        if (wert.matches("[1-5][a-z]?")) {
            // "4a" gives '4' - '1' = 3, i.e. GRAD_4, so the constants must keep this order.
            return values()[wert.charAt(0) - '1'];
        }
        return null;
    }
}
