/*
 * Tests the suffix helpers in JSFStyleHelper and ValidationStylePhaseListener against a mocked
 * FacesContext installed as the thread's current instance. In the render phase the listener first
 * restores styles saved in the session under "faces.original.style". It then gives components that
 * have messages the error style and records their original style. When there are no messages, the
 * session entry is removed.
 */
package at.mimetor.tools.validations.jsf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ValidationStylePhaseListenerTest {

    /** Setzt den FacesContext des Threads, wie es das FacesServlet tut. */
    private abstract static class AktuellerFacesContext extends FacesContext {
        static void setzen(final FacesContext context) {
            setCurrentInstance(context);
        }
    }

    @AfterEach
    void aufraeumen() {
        // Clears the thread-bound context so the mock doesn't leak into other tests on the same
        // thread.
        AktuellerFacesContext.setzen(null);
    }

    @Test
    void styleHelper() {
        // getErrorStyle appends "_error" only once, so "btn_error" stays the same.
        // getOriginalStyle strips the suffix if present, and null yields null or false.
        assertEquals("btn_error", JSFStyleHelper.getErrorStyle("btn"));
        assertEquals("btn_error", JSFStyleHelper.getErrorStyle("btn_error"));
        assertNull(JSFStyleHelper.getErrorStyle(null));
        assertEquals("btn", JSFStyleHelper.getOriginalStyle("btn_error"));
        assertEquals("btn", JSFStyleHelper.getOriginalStyle("btn"));
        assertTrue(JSFStyleHelper.isErrorStyle("btn_error"));
        assertFalse(JSFStyleHelper.isErrorStyle(null));
    }

    @Test
    void stelltGespeicherteStylesWiederHer() {
        FacesContext context = mock(FacesContext.class);
        ExternalContext external = mock(ExternalContext.class);
        UIViewRoot root = mock(UIViewRoot.class);
        UIComponent name = mock(UIComponent.class);
        // The component currently shows "eingabe_error". The session holds saved originals for
        // "form:name" and for "form:weg", which the view root doesn't find because findComponent
        // is unstubbed for it and returns null.
        Map<String, Object> attribute = new HashMap<>();
        attribute.put("styleClass", "eingabe_error");
        Map<String, Object> session = new HashMap<>();
        List<Map<String, String>> gespeichert = new ArrayList<>();
        gespeichert.add(Collections.singletonMap("form:name", "eingabe"));
        gespeichert.add(Collections.singletonMap("form:weg", "x"));
        session.put("faces.original.style", gespeichert);

        when(context.getExternalContext()).thenReturn(external);
        when(external.getSessionMap()).thenReturn(session);
        when(context.getViewRoot()).thenReturn(root);
        when(root.findComponent("form:name")).thenReturn(name);
        when(name.getAttributes()).thenReturn(attribute);
        when(name.getId()).thenReturn("name");
        when(root.getChildren()).thenReturn(Collections.singletonList(name));
        // Messages exist for "form:name" and for a null client id, as for a message without a
        // component. Only "form:name" should end up recorded.
        when(context.getClientIdsWithMessages()).thenReturn(Arrays.asList("form:name", null).iterator());
        AktuellerFacesContext.setzen(context);

        ValidationStylePhaseListener listener = new ValidationStylePhaseListener();
        assertEquals(PhaseId.RENDER_RESPONSE, listener.getPhaseId());
        // After restoring "eingabe" and re-applying the error style, the component again shows
        // "eingabe_error". The session list then holds only the new "form:name" entry, and
        // "form:weg" is gone.
        listener.beforePhase(mock(PhaseEvent.class));

        // der gespeicherte Style wurde zurückgesetzt, die Komponente mit Meldung bekommt den Fehler-Style
        assertEquals("eingabe_error", attribute.get("styleClass"));
        assertEquals(Collections.singletonList(Collections.singletonMap("form:name", "eingabe")),
                session.get("faces.original.style"));

        // nächstes Rendern ohne Meldung: der ursprüngliche Style ist wieder da
        when(context.getClientIdsWithMessages()).thenReturn(Collections.emptyIterator());
        // With no messages, the restore leaves the original style and the session key is removed
        // entirely.
        listener.beforePhase(mock(PhaseEvent.class));
        assertEquals("eingabe", attribute.get("styleClass"));
        assertFalse(session.containsKey("faces.original.style"));
        // A null PhaseEvent is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> listener.beforePhase(null));
    }
}
