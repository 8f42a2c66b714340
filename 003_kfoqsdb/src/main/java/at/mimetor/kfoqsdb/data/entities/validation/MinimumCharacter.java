/*
 * Bean Validation constraint for search strings that accepts null and otherwise requires at least
 * MINIMUM characters, checked by MinimumCharacterValidator.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Suchfeld: null (nicht angegeben) ist erlaubt, sonst muss der Wert mindestens {@link #MINIMUM} Zeichen haben.
 */
@Documented
@Constraint(validatedBy = MinimumCharacterValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface MinimumCharacter {

    // The default message spells the number out separately, so changing MINIMUM needs the message
    // changed too.
    int MINIMUM = 3;

    String message() default "muss mindestens 3 Zeichen lang sein";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
