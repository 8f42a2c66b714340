package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.berez.principal.BerezPrincipal;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Named;

/**
 * Liefert die Daten des angemeldeten Benutzers (BEREZ-Principal) fuer die Controller.
 */
@Named
@SessionScoped
public class ApplicationControllerBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * @return Principal des angemeldeten Benutzers aus dem Request, <code>null</code> wenn niemand angemeldet ist
     */
    public BerezPrincipal getBerZPrincipal() {
        // Read from the current FacesContext on every call, so it works only during a JSF request.
        // The cast assumes the container's principal is a BerezPrincipal.
        return (BerezPrincipal) FacesContext.getCurrentInstance().getExternalContext().getUserPrincipal();
    }

    public String getUserName() {
        return getBerZPrincipal().getName();
    }

    /**
     * principal must not be null.
     */
    public String getTraegerCode(final BerezPrincipal principal) {
        return principal.getTraegerCode();
    }

    /**
     * @return Traegercode des angemeldeten Benutzers
     */
    public String getTraegerCode() {
        return getTraegerCode(getBerZPrincipal());
    }

    public String getUniqueUser(final BerezPrincipal principal) {
        return principal.getUniqueUserId();
    }
}
