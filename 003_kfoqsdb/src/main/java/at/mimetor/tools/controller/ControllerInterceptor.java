package at.mimetor.tools.controller;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.slf4j.Logger;

import at.mimetor.tools.logging.SLF4J;

/**
 * Fuehrt eine {@link ControllerAction} nur aus, wenn der Benutzer sie ausfuehren darf: bei anyRoleAllowed jeder
 * angemeldete Benutzer, sonst nur ein Benutzer mit einer der Rollen aus rolesAllowed. Sonst gibt es eine
 * Fehlermeldung und die Aktion liefert <code>null</code>. Methoden ohne ControllerAction laufen ungeprueft.
 */
@Controller
@Interceptor
public class ControllerInterceptor implements Serializable {

    private static final long serialVersionUID = 1L;

    @Inject
    @SLF4J
    private Logger log;

    @AroundInvoke
    public Object checkAction(final InvocationContext ctx) throws Exception {
        // The annotation is read from the invoked method only; ControllerAction cannot sit on the
        // class.
        ControllerAction action = ctx.getMethod().getAnnotation(ControllerAction.class);
        // Methods without ControllerAction never touch FacesContext, so they also run outside a
        // JSF request.
        if (action == null || isAllowed(action, FacesContext.getCurrentInstance().getExternalContext())) {
            return ctx.proceed();
        }
        log.warn("Aktion {} fuer Benutzer ohne Berechtigung abgewiesen", ctx.getMethod().getName());
        FacesContext.getCurrentInstance().addMessage(null,
                new FacesMessage(FacesMessage.SEVERITY_ERROR, "Sie sind für diese Aktion nicht berechtigt", ""));
        // A null outcome keeps JSF on the current view.
        return null;
    }

    private static boolean isAllowed(final ControllerAction action, final ExternalContext externalContext) {
        // Without a principal, every action is refused, even with anyRoleAllowed.
        if (externalContext.getUserPrincipal() == null) {
            return false;
        }
        if (action.anyRoleAllowed()) {
            return true;
        }
        // One matching role is enough; an empty rolesAllowed refuses everyone unless
        // anyRoleAllowed is set.
        for (String role : action.rolesAllowed()) {
            if (externalContext.isUserInRole(role)) {
                return true;
            }
        }
        return false;
    }
}
