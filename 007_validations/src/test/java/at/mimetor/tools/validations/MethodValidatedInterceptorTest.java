/*
 * Tests MethodValidatedInterceptor on a bean that counts how often its method body runs. Parameter
 * constraints are checked before the call, so an invalid argument stops it. The @NotNull return
 * constraint is checked after the body has run. The test class doubles as a bean that produces the
 * Validator, which the second test also uses directly to check the Sozialversicherungsnummer
 * constraint on a field.
 */
package at.mimetor.tools.validations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mimetor.tools.validations.annotations.Sozialversicherungsnummer;

import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.inject.Inject;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.constraints.NotNull;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.Test;

@EnableWeld
class MethodValidatedInterceptorTest {

    /**
     * One Validator serves both the producer for the interceptor and the direct field checks.
     */
    private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

    @ApplicationScoped
    @MethodValidated
    static class Suche {
        /**
         * Counts only calls that reached the body, showing whether the interceptor stopped a call
         * before it ran.
         */
        private int aufrufe;

        int aufrufe() {
            return aufrufe;
        }

        /**
         * With ohneErgebnis true the body returns null and so breaks this return constraint.
         */
        @NotNull
        String suche(@Sozialversicherungsnummer final String vsnr, final boolean ohneErgebnis) {
            aufrufe++;
            return ohneErgebnis ? null : "gefunden";
        }
    }

    /** Im Host liefert Hibernate Validator den Validator. */
    @Produces
    static Validator validator() {
        return VALIDATOR;
    }

    /**
     * The test class is listed as a bean so that Weld finds its static producer method, and the
     * interceptor has to be enabled explicitly.
     */
    @WeldSetup
    WeldInitiator weld = WeldInitiator.from(WeldInitiator.createWeld()
            .beanClasses(Suche.class, MethodValidatedInterceptorTest.class, MethodValidatedInterceptor.class)
            .enableInterceptors(MethodValidatedInterceptor.class)).build();

    @Inject
    Suche suche;

    @Test
    void paramVorDemAufrufReturnDanach() {
        // Both calls pass: a valid number and null, which the constraint allows. The counter is
        // now 2.
        assertEquals("gefunden", suche.suche("1237010180", false));
        assertEquals("gefunden", suche.suche(null, false));

        // An invalid number gives one PARAM violation, and the counter stays at 2 because the body
        // never ran.
        MethodConstraintViolationException param = assertThrows(MethodConstraintViolationException.class,
                () -> suche.suche("1238010180", false));
        assertEquals(MethodConstraintViolationKind.PARAM, param.getKind());
        assertEquals(1, param.getConstraintViolations().size());
        assertEquals(2, suche.aufrufe());

        // A valid parameter but a null result gives a RETURN violation; the counter reaching 3
        // shows the body ran before the check.
        MethodConstraintViolationException ret = assertThrows(MethodConstraintViolationException.class,
                () -> suche.suche("1237010180", true));
        assertEquals(MethodConstraintViolationKind.RETURN, ret.getKind());
        assertEquals(3, suche.aufrufe());
    }

    /**
     * Puts the constraint on a field, so validate() checks it without any method interception.
     */
    static class Formular {
        @Sozialversicherungsnummer
        String vsnr;

        Formular(final String vsnr) {
            this.vsnr = vsnr;
        }
    }

    @Test
    void sozialversicherungsnummer() {
        // null and "" pass because the validator skips empty values; the third value is a number
        // the constraint accepts.
        for (String gueltig : new String[] {null, "", "1237010180"}) {
            assertTrue(VALIDATOR.validate(new Formular(gueltig)).isEmpty(), gueltig);
        }
        // Each invalid value yields exactly one violation carrying the annotation's default
        // message.
        for (String ungueltig : new String[] {"1238010180", "123701018", "12370101800"}) {
            Set<ConstraintViolation<Formular>> verletzungen = VALIDATOR.validate(new Formular(ungueltig));
            assertEquals(1, verletzungen.size(), ungueltig);
            assertEquals("ist keine gültige Sozialversicherungsnummer", verletzungen.iterator().next().getMessage());
        }
    }
}
