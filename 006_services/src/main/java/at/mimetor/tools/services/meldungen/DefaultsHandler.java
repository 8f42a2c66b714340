/*
 * Looks up the fallback message id and text for a given exception class.
 */
package at.mimetor.tools.services.meldungen;

import at.mimetor.tools.errorhandling.TA3JApplicationException;

public interface DefaultsHandler {

    public String getId(Class<? extends TA3JApplicationException> forFehler);

    public String getText(Class<? extends TA3JApplicationException> forFehler);

}
