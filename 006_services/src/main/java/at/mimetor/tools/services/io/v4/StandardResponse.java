/*
 * A response bean holding the messages.v4 Meldungen object whose list carries the messages
 * produced for a call; null until set.
 */
package at.mimetor.tools.services.io.v4;

import at.mimetor.tools.messages.v4.Meldungen;

/**
 * Antwort eines Services mit ihren Meldungen.
 */
public class StandardResponse {

    private Meldungen meldungen;

    public Meldungen getMeldungen() {
        return meldungen;
    }

    public void setMeldungen(final Meldungen meldungen) {
        this.meldungen = meldungen;
    }
}
