/*
 * An immutable, serializable pair of two strings, used as a named parameter of error messages.
 */
package at.mimetor.tools.keyvalue;

import java.io.Serializable;

/**
 * Ein Paar aus Schlüssel und Wert, beide als String.
 */
public class StringKeyValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String key;
    private final String value;

    public StringKeyValue(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Nulls print as text, so key "vsnr" with value "1" gives "vsnr=1" and a null value gives
        // "vsnr=null".
        return key + "=" + value;
    }
}
