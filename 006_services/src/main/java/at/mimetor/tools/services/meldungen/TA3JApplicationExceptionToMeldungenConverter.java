/*
 * Base class for converters, each of which names in its constructor the exception class it
 * handles, returned by handles(). Subclasses implement convert and read fallback ids and texts
 * through the injected DefaultsHandler, either for their own class or for a class they pass in.
 */
package at.mimetor.tools.services.meldungen;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.messages.v4.Meldungen;

import javax.inject.Inject;

public abstract class TA3JApplicationExceptionToMeldungenConverter {

    /**
     * Field injection happens after construction, so the getDefault methods cannot be called from
     * a subclass constructor.
     */
    @Inject
    DefaultsHandler converterDefaultsHandler;

    Class<? extends TA3JApplicationException> forFehler;

    public TA3JApplicationExceptionToMeldungenConverter(Class<? extends TA3JApplicationException> forFehler) {
        this.forFehler = forFehler;
    }

    public Class<? extends TA3JApplicationException> handles() {
        return forFehler;
    }

    public abstract Meldungen convert(TA3JApplicationException fehler);

    public String getDefaultId() {
        return converterDefaultsHandler.getId(forFehler);
    }

    public String getDefaultId(Class<? extends TA3JApplicationException> forFehler) {
        return converterDefaultsHandler.getId(forFehler);
    }

    public String getDefaultText() {
        return converterDefaultsHandler.getText(forFehler);
    }

    public String getDefaultText(Class<? extends TA3JApplicationException> forFehler) {
        return converterDefaultsHandler.getText(forFehler);
    }

}
