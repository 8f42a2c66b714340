/*
 * Builds a Meldung from a MeldungsTyp by using the type's id as a key in a ResourceBundle named
 * after the type's canonical class name. The parameter values are then inserted into that text
 * with MessageFormat. The id, category, formatted text and original parameters are returned
 * together.
 */
package at.mimetor.tools.messages.impl;

import at.mimetor.tools.messages.Meldung;
import at.mimetor.tools.messages.MeldungsKategorie;
import at.mimetor.tools.messages.MeldungsManager;
import at.mimetor.tools.messages.MeldungsTyp;
import at.mimetor.tools.messages.Parameter;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 
 * ResourceBundleMeldungsManager - Eine MeldungsManager Implementierung, die die Fehlertexte aus einem ResourceBundle liest.
 *
 * Als Bundle Name wird der kanonische Klassenname des jeweiligen MeldungsTyps verwendet.
 * <p/>
 * Beispiel ResourceBundle:
 * 
 * FEHLER1=Das ist ein Fehler
 * WARNUNG1=das ist eine Warnung
 * 
 *
 */
@ResourceBundleMeldung
public class ResourceBundleMeldungsManager implements MeldungsManager {
    /**
     * Der Name des Default-MessageBundles {@value #DEFAULT_BUNDLE_NAME}.
     */
    private static final String DEFAULT_BUNDLE_NAME = "DefaultMeldungen";

    /**
     * Der Name des ResourceBundles, das Nachrichtendefinitionen enthält.
     */
    private String bundleName = DEFAULT_BUNDLE_NAME;

    @Override
    public Meldung neueMeldung(final MeldungsTyp meldungsTyp, final Parameter... params) {
        if (meldungsTyp == null) {
            throw new IllegalArgumentException("Der MeldungsTyp darf nicht null sein");
        }

        // For ServiceMeldungen.DB_FEHLER this looks up key DB0001 in bundle
        // at.mimetor.tools.messages.impl.ServiceMeldungen; an explicit null varargs array makes
        // Arrays.asList throw NullPointerException.
        return neueMeldung(meldungsTyp.getId(), meldungsTyp.getKategorie(), Arrays.asList(params), meldungsTyp.getClass()
                .getCanonicalName());
    }

    protected Meldung neueMeldung(final String id, final MeldungsKategorie kategorie, final List<Parameter> params, final String bundleName) {
        // getBundle uses the JVM default locale and throws MissingResourceException itself if no
        // bundle of that name exists.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName);

        String bundleText = null;

        try {
            bundleText = bundle.getString(id);
        } catch (MissingResourceException ex) {
            // Rethrown with a message naming both the key and the bundle, so a missing text can be
            // traced to its properties file.
            throw new MissingResourceException("Kein Eintrag f\u00fcr key " + id + " im ResourceBundle " + bundleName + " gefunden",
                    bundleName, id);
        }

        // Parameter values are placed in list order, so the first parameter fills {0} and the
        // second fills {1}.
        Object[] msgParams = new String[params.size()];
        int i = 0;
        for (Parameter param : params) {
            msgParams[i++] = param.getWert();
        }

        // Example: text "Feld {0} fehlt" with one parameter value "Name" gives "Feld Name fehlt";
        // single quotes in the text act as MessageFormat escapes.
        String messageText = MessageFormat.format(bundleText, msgParams);

        // The Meldung keeps the unformatted Parameter list next to the finished text, so callers
        // can still read individual values by index.
        return new Meldung(id, kategorie, messageText, params);
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(final String bundleName) {
        this.bundleName = bundleName;
    }
}
