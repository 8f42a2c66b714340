/*
 * Tests JSFMeldungsManager and JSFMeldungsUtil, which Weld builds together with
 * ResourceBundleMeldungsManager and SLF4JLoggerProducer. Messages are turned into FacesMessages on
 * a mocked FacesContext. Before each test, FacesContext.getCurrentInstance is statically mocked to
 * return that context, whose Application names a test message bundle. The static mock must be
 * closed after each test, because Mockito refuses a second static mock of the same class on the
 * same thread.
 */
package at.mimetor.tools.messages.jsf;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import at.mimetor.tools.logging.SLF4JLoggerProducer;
import at.mimetor.tools.messages.Meldung;
import at.mimetor.tools.messages.Meldungen;
import at.mimetor.tools.messages.MeldungsKategorie;
import at.mimetor.tools.messages.Parameter;
import at.mimetor.tools.messages.impl.ResourceBundleMeldungsManager;
import at.mimetor.tools.messages.impl.ServiceMeldungen;

import java.util.List;
import java.util.MissingResourceException;
import java.util.stream.Collectors;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.inject.Inject;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

@EnableWeld
class JSFMeldungsManagerTest {

    @WeldSetup
    WeldInitiator weld = WeldInitiator.from(JSFMeldungsManager.class, JSFMeldungsUtil.class,
            ResourceBundleMeldungsManager.class, SLF4JLoggerProducer.class).build();

    @Inject
    JSFMeldungsManager manager;

    @Inject
    JSFMeldungsUtil util;

    /**
     * JUnit creates a new test instance for each test by default, so this mock and its verify
     * counts do not carry over between tests.
     */
    private final FacesContext facesContext = mock(FacesContext.class);

    private MockedStatic<FacesContext> current;

    @BeforeEach
    void facesContext() {
        Application application = mock(Application.class);
        when(application.getMessageBundle()).thenReturn("at.mimetor.tools.messages.jsf.TestMessages");
        when(facesContext.getApplication()).thenReturn(application);
        current = mockStatic(FacesContext.class);
        current.when(FacesContext::getCurrentInstance).thenReturn(facesContext);
    }

    @AfterEach
    void close() {
        current.close();
    }

    /**
     * Verifies exactly anzahl addMessage calls with a null client id, which JSF treats as global
     * messages, and returns the captured messages in call order.
     */
    private List<FacesMessage> messages(final int anzahl) {
        ArgumentCaptor<FacesMessage> captor = ArgumentCaptor.forClass(FacesMessage.class);
        verify(facesContext, times(anzahl)).addMessage(isNull(), captor.capture());
        return captor.getAllValues();
    }

    @Test
    void meldungenBecomeFacesMessagesWithMappedSeverity() {
        Meldungen meldungen = new Meldungen();
        // One message per category, each with a null parameter list, so only id, category and text
        // matter here.
        meldungen.addAll(List.of(new Meldung("A", MeldungsKategorie.SYSTEMFEHLER, "kaputt", null),
                new Meldung("B", MeldungsKategorie.FEHLER, "falsch", null),
                new Meldung("C", MeldungsKategorie.WARNUNG, "achtung", null),
                new Meldung("D", MeldungsKategorie.HINWEIS, "gespeichert", null)));
        manager.meldung(meldungen, facesContext);

        List<FacesMessage> messages = messages(4);
        // The categories map in list order: SYSTEMFEHLER to FATAL, FEHLER to ERROR, WARNUNG to
        // WARN and HINWEIS to INFO.
        assertEquals(List.of(FacesMessage.SEVERITY_FATAL, FacesMessage.SEVERITY_ERROR, FacesMessage.SEVERITY_WARN, FacesMessage.SEVERITY_INFO),
                messages.stream().map(FacesMessage::getSeverity).collect(Collectors.toList()));
        // The summary of a FacesMessage is the message text.
        assertEquals("gespeichert", messages.get(3).getSummary());
        // A null FacesContext is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> manager.meldung(meldungen, null));
    }

    @Test
    void validationMessageTakesLabelOrPropertyName() {
        manager.meldung(ServiceMeldungen.VAL_FEHLER_ATTRIBUT, facesContext, new Parameter("bean", "PersonDTO"),
                new Parameter("property", "vorname"), new Parameter("message", "darf nicht leer sein"));
        manager.meldung(ServiceMeldungen.VAL_FEHLER_ATTRIBUT, facesContext, new Parameter("bean", "PersonDTO"),
                new Parameter("property", "nachname"), new Parameter("message", "ist zu lang"));

        List<FacesMessage> messages = messages(2);
        // For vorname the summary starts with "Vorname", the same text the util test reads from
        // the test bundle, while the detail has the form bean#property violation.
        assertEquals("Vorname darf nicht leer sein", messages.get(0).getSummary());
        assertEquals("PersonDTO#vorname violation", messages.get(0).getDetail());
        assertEquals(FacesMessage.SEVERITY_ERROR, messages.get(0).getSeverity());
        // For nachname the raw property name opens the summary.
        assertEquals("nachname ist zu lang", messages.get(1).getSummary());
    }

    @Test
    void utilReadsApplicationMessageBundle() {
        // getMessage reads the application's message bundle, and the second call fills its
        // argument into the text, so "Name" gives "Name ist zu lang".
        assertEquals("Vorname", util.getMessage("label.person.vorname"));
        assertEquals("Name ist zu lang", util.getMessage("fehler.laenge", "Name"));
        // An unknown key throws MissingResourceException.
        assertThrows(MissingResourceException.class, () -> util.getMessage("label.fehlt"));

        // The static stub is changed for the rest of this test only; when there is no current
        // FacesContext, getMessage throws IllegalArgumentException.
        current.when(FacesContext::getCurrentInstance).thenReturn(null);
        assertThrows(IllegalArgumentException.class, () -> util.getMessage("label.person.vorname"));
    }
}
