/*
 * Platzhalter (stand-in) fuer das Interface java.security.acl.Group, das ab JDK 14 nicht mehr im JDK ist.
 * Die Legacy-Security von WildFly 24 (PicketBox, Login-Module der Security-Domain "other") braucht es zur Laufzeit;
 * scripts/start.sh uebersetzt es und haengt es an den Boot-Classpath des Servers.
 */
package java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface Group extends Principal {

    boolean addMember(Principal user);

    boolean removeMember(Principal user);

    boolean isMember(Principal member);

    Enumeration<? extends Principal> members();
}
