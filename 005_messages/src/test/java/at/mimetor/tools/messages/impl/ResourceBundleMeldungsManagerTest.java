/*
 * Tests ResourceBundleMeldungsManager against the ServiceMeldungen types and their bundle. A new
 * message takes its id and category from its type and its text from the bundle, with the
 * parameters filled in. Every type must have a real text. A missing key or a null type must fail.
 */
package at.mimetor.tools.messages.impl;

import static org.junit.jupiter.api.Assertions.*;

import at.mimetor.tools.messages.Meldung;
import at.mimetor.tools.messages.MeldungsKategorie;
import at.mimetor.tools.messages.Parameter;

import java.util.List;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class ResourceBundleMeldungsManagerTest {

    private final ResourceBundleMeldungsManager manager = new ResourceBundleMeldungsManager();

    @Test
    void neueMeldungFillsBundleTextWithParameters() {
        // The three named parameters fill the VF0003 text, giving "Das Attribut vorname von
        // PersonDTO ist ungültig: darf nicht leer sein"; the parameters keep their order, so index
        // 2 is the message.
        Meldung meldung = manager.neueMeldung(ServiceMeldungen.VAL_FEHLER_ATTRIBUT, new Parameter("bean", "PersonDTO"),
                new Parameter("property", "vorname"), new Parameter("message", "darf nicht leer sein"));
        assertEquals("VF0003", meldung.getId());
        assertEquals(MeldungsKategorie.FEHLER, meldung.getKategorie());
        assertEquals("Das Attribut vorname von PersonDTO ist ung\u00fcltig: darf nicht leer sein", meldung.getText());
        assertEquals("darf nicht leer sein", meldung.getParameterValue(2));

        // jede Id der ServiceMeldungen hat ihren Text, keiner hat offene Platzhalter ausser VF0003
        for (ServiceMeldungen typ : ServiceMeldungen.values()) {
            String text = manager.neueMeldung(typ).getText();
            assertFalse(text.isEmpty() || text.equals(typ.getId()), typ.getId());
            // Comparing two booleans requires a "{" exactly when the type is VAL_FEHLER_ATTRIBUT,
            // since it is called here without parameters; the id serves as the failure message.
            assertEquals(typ == ServiceMeldungen.VAL_FEHLER_ATTRIBUT, text.contains("{"), typ.getId());
        }
        assertEquals(MeldungsKategorie.HINWEIS, manager.neueMeldung(ServiceMeldungen.DB_DATEN_GESPEICHERT).getKategorie());
    }

    @Test
    void missingKeyNamesKeyAndBundle() {
        String bundle = ServiceMeldungen.class.getCanonicalName();
        MissingResourceException ex = assertThrows(MissingResourceException.class,
                () -> manager.neueMeldung("DB0007", MeldungsKategorie.FEHLER, List.of(), bundle));
        assertEquals("DB0007", ex.getKey());
        assertEquals(bundle, ex.getClassName());
        assertTrue(ex.getMessage().contains("DB0007") && ex.getMessage().contains(bundle));

        // A null message type is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> manager.neueMeldung(null));
    }
}
