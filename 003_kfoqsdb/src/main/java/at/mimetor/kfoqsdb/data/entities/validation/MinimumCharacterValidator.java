/*
 * Checks MinimumCharacter by string length.
 */
package at.mimetor.kfoqsdb.data.entities.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Prueft {@link MinimumCharacter}.
 */
public class MinimumCharacterValidator implements ConstraintValidator<MinimumCharacter, String> {

    @Override
    public boolean isValid(final String value, final ConstraintValidatorContext context) {
        // null passes; otherwise length counts UTF-16 chars: ab (2) fails, abc (3) passes.
        return value == null || value.length() >= MinimumCharacter.MINIMUM;
    }
}
