/*
 * Enforces the Sozialversicherungsnummer constraint on String values. Null and empty values are
 * accepted without a check, and every other value is judged by SvTools.isVSNR.
 */
package at.mimetor.tools.validations.annotations;

import at.esv.utils.SvTools;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Prüft {@link Sozialversicherungsnummer}; leere Werte prüfen andere Constraints.
 */
public class SozialversicherungsnummerValidator implements ConstraintValidator<Sozialversicherungsnummer, String> {

    @Override
    public boolean isValid(final String value, final ConstraintValidatorContext context) {
        // Returning true here means SvTools.isVSNR is never called with null or an empty string.
        if (value == null || value.isEmpty()) {
            return true;
        }
        // In the tests, a 9-digit and an 11-digit value are rejected here, as is one of two
        // 10-digit values.
        return SvTools.isVSNR(value);
    }
}
