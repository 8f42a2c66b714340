package at.mimetor.tools.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Wer eine Aktion eines {@link Controller}s ausfuehren darf.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ControllerAction {

    /**
     * @return <code>true</code> wenn jeder angemeldete Benutzer die Aktion ausfuehren darf
     */
    boolean anyRoleAllowed() default false;

    /**
     * @return Rollen, von denen der Benutzer eine haben muss
     */
    String[] rolesAllowed() default {};
}
