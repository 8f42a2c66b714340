/*
 * Collects messages in insertion order; getMeldungen returns the live list, so callers can change
 * it directly.
 */
package at.mimetor.tools.messages;

import java.util.ArrayList;
import java.util.List;

public class Meldungen {

    private final List<Meldung> meldungen = new ArrayList<>();

    public List<Meldung> getMeldungen() {
        return meldungen;
    }

    public void addAll(final List<Meldung> neueMeldungen) {
        meldungen.addAll(neueMeldungen);
    }
}
