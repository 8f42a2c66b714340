/*
 * Looks up message texts by key in the message bundle configured for the current JSF application,
 * optionally filling MessageFormat placeholders with string arguments.
 */
package at.mimetor.tools.messages.jsf;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

public class JSFMeldungsUtil {

    public String getMessage(final String messageKey) {

        if (messageKey == null) {
            throw new IllegalArgumentException("Message key should be string not null");
        }

        FacesContext facesContext = FacesContext.getCurrentInstance();

        // Outside a JSF request there is no current FacesContext, so the lookup cannot proceed.
        if (facesContext == null) {
            throw new IllegalArgumentException("MessageKey not known");
        }
        // Uses the application's configured message bundle; with none configured the key is
        // missing as well.
        String bundleName = facesContext.getApplication().getMessageBundle();
        if (bundleName == null) {
            throw new MissingResourceException("No message bundle configured", null, messageKey);
        }
        // getBundle without a locale uses the JVM default locale, not the view's; getString throws
        // MissingResourceException for an unknown key, which JSFMeldungsManager catches.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
        return bundle.getString(messageKey);
    }

    public String getMessage(final String messageKey, final String... messageArguments) {
        if (messageKey == null)
            throw new IllegalArgumentException("PropertyName should be string not null");
        if (messageArguments == null)
            throw new IllegalArgumentException("params should be String[] not null");

        String message = getMessage(messageKey);
        MessageFormat mf = new MessageFormat("");
        mf.applyPattern(message);
        // Example: text "{0} von {1}" with arguments "3" and "10" gives "3 von 10".
        return mf.format(messageArguments);
    }
}
