/*
 * A response bean holding the Meldungen object whose list carries the messages produced for a
 * call; null until set.
 */
package at.mimetor.tools.services.io;

import at.mimetor.tools.messages.Meldungen;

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
