/*
 * Declares a Bean Validation constraint whose checks run in SozialversicherungsnummerValidator. It
 * can be placed on fields, getters and parameters, or used on another annotation to build a
 * composed constraint.
 */
package at.mimetor.tools.validations.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Der Wert muss eine gültige österreichische Sozialversicherungsnummer sein (siehe SvTools.isVSNR);
 * null oder leer ist erlaubt.
 */
@Documented
@Constraint(validatedBy = SozialversicherungsnummerValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Sozialversicherungsnummer {

    // Becomes the violation message when nothing else is set; the tests compare against exactly
    // this text.
    String message() default "ist keine gültige Sozialversicherungsnummer";

    // Bean Validation requires groups and payload on every constraint. The empty group default
    // puts the check in the Default group.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
