package at.mimetor.tools.validations.jsf;

/**
 * Helper class that adds/removes the "_error" suffix from a style class
 */
public final class JSFStyleHelper {
    private static final String ERROR_CLASS = "_error";

    private JSFStyleHelper() {
    }

    /**
     * Returns the errorstyle class based on {@code style}
     *
     * @param style style class
     * @return errorstyle class ("_error" suffix added to {@code style})
     */
    public static String getErrorStyle(final String style) {
        // A null style stays null, and an existing suffix is not added twice, so repeated calls
        // are idempotent: "btn" gives "btn_error", and "btn_error" gives it back unchanged.
        if (style == null || isErrorStyle(style)) {
            return style;
        }
        return style+ERROR_CLASS;
    }

    /**
     * Returns the normal style class based on {@code style}
     *
     * @param style style class
     * @return {@code style} without "_error" suffix.
     */
    public static String getOriginalStyle(final String style) {
        if (isErrorStyle(style)) {
            // Only the trailing suffix is removed: "a_error_b_error" becomes "a_error_b".
            return style.substring(0, style.length() - ERROR_CLASS.length());
        }
        return style;
    }

    /**
     * Returns if {@code style} has an "_error" suffix
     *
     * @param style the style class
     * @return true = {@code style} has an "_error" suffix
     * false = {@code style} has no "_error" suffix
     */
    public static boolean isErrorStyle(final String style) {
        // A null style counts as not having the suffix, which also lets getOriginalStyle return
        // null unchanged.
        if (style == null) {
            return false;
        }
        return style.endsWith(ERROR_CLASS);
    }

}
