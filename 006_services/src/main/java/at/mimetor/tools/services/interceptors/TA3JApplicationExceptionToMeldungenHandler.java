/*
 * Builds the Meldungen that describe a TA3JApplicationException, for storage in the
 * ServiceContext.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.messages.v4.Meldungen;

public interface TA3JApplicationExceptionToMeldungenHandler {

    Meldungen convertTA3JApplicationExceptionToMeldungen(TA3JApplicationException fehler);
}
