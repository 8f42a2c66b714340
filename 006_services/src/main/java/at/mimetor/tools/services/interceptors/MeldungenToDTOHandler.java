/*
 * Writes the stored Meldungen into a freshly created result object.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.messages.v4.Meldungen;

public interface MeldungenToDTOHandler {

    void setMeldungen(Object o, Meldungen meldungen);
}
