/*
 * Runs before the render response phase and manages the "_error" styling of components across
 * requests. First it restores styleClass values saved in the session by the previous render and
 * removes that saved list. Then, for each client id that has faces messages, it finds the matching
 * component, saves its current styleClass in the session and gives it the error style from
 * JSFStyleHelper. The restore has to come first; otherwise a style that still carries the "_error"
 * suffix would be saved as the original.
 */
package at.mimetor.tools.validations.jsf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * Before the render response phase, restores the components' original style classes stored in the session
 * and gives the components that have messages their error style
 */
public class ValidationStylePhaseListener implements PhaseListener {
    private static final long serialVersionUID = -9024087271954869029L;

    /**
     * Session key for a list of single-entry maps, each mapping a full client id to the styleClass
     * it had before the error suffix was added; that styleClass may be null.
     */
    private final static String ORIGINAL_STYLE = "faces.original.style";

    public void afterPhase(final PhaseEvent phaseEvent) {
        //no implementation
    }

    public void beforePhase(final PhaseEvent phaseEvent) { //NOSONAR
        if (phaseEvent == null) {
            throw new IllegalArgumentException("PhaseEvent should not be null");
        }
        final FacesContext context = FacesContext.getCurrentInstance();
        if (context == null) {
            throw new IllegalAccessError("FacesContext not found");
        }
        final UIViewRoot root = context.getViewRoot(); //current page.

        // Restoring before marking means a component that still has errors is restyled from its
        // original class.
        restoreOriginalStyles(context, root);

        final Iterator<String> clientIds = context.getClientIdsWithMessages();
        while (clientIds.hasNext()) {
            String id = clientIds.next();
            if (id != null) {
                // Only the last segment is searched: "form:name" yields ["form", "name"], so the
                // search is for "name", and an id without ":" is searched as a whole.
                final String[] idSegments = id.split(":");
                // The component found keeps its original style in the session and gets the error
                // style. With several matching ids, the search stops at the first one in depth-first order.
                final UIComponent component = findComponent(root.getChildren(), idSegments[idSegments.length - 1]);
                if (component != null) {
                    // A null style stays null through getErrorStyle and is restored as null.
                    final String style = (String) component.getAttributes().get("styleClass");
                    ((List<Map<String, String>>) context.getExternalContext().getSessionMap()
                            .computeIfAbsent(ORIGINAL_STYLE, k -> new ArrayList<Map<String, String>>()))
                            .add(Collections.singletonMap(id, style));
                    component.getAttributes().put("styleClass", JSFStyleHelper.getErrorStyle(style));
                }
            }
        }
    }

    /**
     * Searches depth-first, descending into each child's subtree before trying the next sibling,
     * and returns null when no id matches.
     */
    private UIComponent findComponent(final List<UIComponent> children, final String id) {
        UIComponent component = null;
        for (int i = 0; i < children.size(); i++) {
            UIComponent child = children.get(i);
            if (child.getId().equals(id)) {
                return child;
            } else {
                //find input component recursively
                component = findComponent(child.getChildren(), id);
                if (component != null) {
                    return component;
                }
            }
        }
        return component;
    }

    public PhaseId getPhaseId() {
        return PhaseId.RENDER_RESPONSE;
    }

    private void restoreOriginalStyles(FacesContext context, UIViewRoot root) {
        Map<String, Object> session = context.getExternalContext().getSessionMap();

        if (session.containsKey(ORIGINAL_STYLE)) {
            List<Map<String, String>> list = (List<Map<String, String>>) session.get(ORIGINAL_STYLE);
            for (Map<String, String> item : list) {
                // Each item holds exactly one entry because it was stored with
                // Collections.singletonMap.
                Map.Entry<String, String> entry = item.entrySet().iterator().next();
                // Restoring looks up the full client id from the view root, while saving matched
                // by the last segment; ids that are not found in this view are dropped.
                UIComponent component = root.findComponent(entry.getKey());

                if (component != null) {
                    component.getAttributes().put("styleClass", entry.getValue());
                }
            }

            // Removing the list means each saved style is applied at most once.
            session.remove(ORIGINAL_STYLE);
        }
    }

}
