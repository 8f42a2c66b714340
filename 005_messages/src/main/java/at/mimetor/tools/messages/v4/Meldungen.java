/*
 * Ordered collection of messages added one at a time; getMeldungen exposes the live list, and
 * toString prints "Meldungen " followed by that list.
 */
package at.mimetor.tools.messages.v4;

import java.util.ArrayList;
import java.util.List;

public class Meldungen {

    private final List<Meldung> meldungen = new ArrayList<>();

    public void addMeldung(final Meldung meldung) {
        meldungen.add(meldung);
    }

    public List<Meldung> getMeldungen() {
        return meldungen;
    }

    @Override
    public String toString() {
        return "Meldungen " + meldungen;
    }
}
