/*
 * Platzhalter (stand-in) fuer den Principal der BEREZ-Anmeldung, die nicht zu diesem Projekt gehoert.
 * Enthaelt nur, was die Anwendung aufruft.
 *
 * Der Principal wird allein aus dem Benutzernamen gebaut (so wie die Login-Module von PicketBox den Principal
 * ueber die Option principalClass=at.mimetor.berez.principal.BerezPrincipal erzeugen).
 * Traegercode: der Teil des Benutzernamens nach dem letzten '@', z.B. Benutzer "bearb@11" hat den Traegercode
 * "11". Ein Name ohne '@' hat keinen Traegercode (null).
 * Eindeutige Benutzerkennung: der ganze Benutzername.
 */
package at.mimetor.berez.principal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/**
 * Principal eines ueber BEREZ angemeldeten Benutzers.
 */
public class BerezPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public BerezPrincipal(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * @return Code des Traegers, fuer den der Benutzer arbeitet
     */
    public String getTraegerCode() {
        int at = name.lastIndexOf('@');
        return at < 0 ? null : name.substring(at + 1);
    }

    /**
     * @return eindeutige Kennung des Benutzers
     */
    public String getUniqueUserId() {
        return name;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof BerezPrincipal && Objects.equals(name, ((BerezPrincipal) obj).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
