/*
 * Runs the two message interceptors inside a Weld container and checks the responses they build
 * when an intercepted service method throws. Each Dienst method only rethrows its argument, and
 * the interceptors turn a TA3JApplicationException into messages written into that method's return
 * type. That type can be a v3 or v4 StandardResponse or a custom class filled through its setters.
 * A mocked EJBContext is bound by name so that calls to setRollbackOnly can be counted. The
 * request scope is active so ServiceContext can be injected.
 */
package at.mimetor.tools.services.interceptors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.errorhandling.ExceptionCategory;
import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.errorhandling.domain.AccessViolationException;
import at.mimetor.tools.errorhandling.domain.BeanValidationException;
import at.mimetor.tools.errorhandling.domain.ConstraintValidationItem;
import at.mimetor.tools.errorhandling.domain.ConstraintValidationListException;
import at.mimetor.tools.errorhandling.domain.DataLockException;
import at.mimetor.tools.errorhandling.system.DBAccessException;
import at.mimetor.tools.errorhandling.system.InterceptorException;
import at.mimetor.tools.keyvalue.StringKeyValue;
import at.mimetor.tools.logging.cdi.SVLoggerProducer;
import at.mimetor.tools.messages.Meldung;
import at.mimetor.tools.messages.MeldungsKategorie;
import at.mimetor.tools.services.context.ServiceContext;
import at.mimetor.tools.services.io.StandardResponse;
import at.mimetor.tools.services.meldungen.BeanValidationExceptionConverter;
import at.mimetor.tools.services.meldungen.ConstraintValidationListExceptionConverter;
import at.mimetor.tools.services.meldungen.DefaultDefaultsHandler;
import at.mimetor.tools.services.meldungen.DomainExceptionConverter;
import at.mimetor.tools.services.meldungen.SystemExceptionConverter;

import java.util.Arrays;
import java.util.List;

import javax.ejb.EJBContext;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.constraints.NotNull;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.Test;

@EnableWeld
class MeldungenInterceptorTest {

    /**
     * A new mock per test instance, so the rollback count in each test starts at zero.
     */
    private final EJBContext ejbCtx = mock(EJBContext.class);

    /**
     * Only the listed classes become beans, and only the two listed interceptors are enabled; the
     * mock is bound under a name built from the exception interceptor's class name and ejbCtx, and
     * the setRollbackOnly count below shows that the interceptor reaches it there.
     */
    @WeldSetup
    WeldInitiator weld = WeldInitiator.from(WeldInitiator.createWeld()
            .beanClasses(Dienst.class, ServiceContext.class, SVLoggerProducer.class, DefaultMeldungenToDTOHandler.class,
                    DefaultTA3JApplicationExceptionToMeldungenHandler.class, DefaultDefaultsHandler.class,
                    SystemExceptionConverter.class, DomainExceptionConverter.class, BeanValidationExceptionConverter.class,
                    ConstraintValidationListExceptionConverter.class,
                    MeldungenToDTOInterceptor.class, TA3JApplicationExceptionToMeldungenInterceptor.class)
            .enableInterceptors(MeldungenToDTOInterceptor.class, TA3JApplicationExceptionToMeldungenInterceptor.class))
            .activate(RequestScoped.class)
            .bindResource("java:comp/env/" + TA3JApplicationExceptionToMeldungenInterceptor.class.getName() + "/ejbCtx", ejbCtx)
            .build();

    /**
     * The two interceptor bindings on the class apply to every method. Each method only rethrows
     * its argument, so any response comes from the interceptors, and the declared return type
     * decides which response shape they build.
     */
    @ApplicationScoped
    @MeldungenToDTO
    @TA3JApplicationExceptionToMeldungen
    static class Dienst {
        StandardResponse v3(final RuntimeException e) {
            throw e;
        }

        at.mimetor.tools.services.io.v4.StandardResponse v4(final RuntimeException e) {
            throw e;
        }

        EigeneAntwort eigene(final RuntimeException e) {
            throw e;
        }

        AntwortMitWrapper mitWrapper(final RuntimeException e) {
            throw e;
        }

        AntwortOhneId ohneId(final RuntimeException e) {
            throw e;
        }
    }

    /**
     * Custom category type; the tests expect FEHLER for domain errors and SYSTEMFEHLER for system
     * errors to be set in it.
     */
    public enum Kategorie { HINWEIS, FEHLER, SYSTEMFEHLER }

    /**
     * Custom parameter type that can be filled only through setName and setWert.
     */
    public static class EigenerParameter {
        public String name;
        public String wert;

        public void setName(final String name) { this.name = name; }
        public void setWert(final String wert) { this.wert = wert; }
    }

    public static class EigeneMeldung {
        public String id;
        public String text;
        public Kategorie kategorie;
        public List<EigenerParameter> parameter;

        public void setID(final String id) { this.id = id; }
        public void setText(final String text) { this.text = text; }
        public void setKategorie(final Kategorie kategorie) { this.kategorie = kategorie; }
        public void setParameter(final List<EigenerParameter> parameter) { this.parameter = parameter; }
    }

    public static class EigeneAntwort {
        List<EigeneMeldung> meldungen;

        public List<EigeneMeldung> getMeldungen() { return meldungen; }
        public void setMeldungen(final List<EigeneMeldung> meldungen) { this.meldungen = meldungen; }
    }

    /**
     * Offers only setMeldungsListe, so the messages reach the wrapper through a setter with a
     * different name from the one in EigeneAntwort.
     */
    public static class MeldungsWrapper {
        List<EigeneMeldung> liste;

        public void setMeldungsListe(final List<EigeneMeldung> liste) { this.liste = liste; }
    }

    public static class AntwortMitWrapper {
        MeldungsWrapper meldungen;

        public MeldungsWrapper getMeldungen() { return meldungen; }
        public void setMeldungen(final MeldungsWrapper meldungen) { this.meldungen = meldungen; }
    }

    /**
     * Has no id setter; setKategorie and setParameter accept values and discard them.
     */
    public static class MeldungOhneId {
        public String text;

        public void setText(final String text) { this.text = text; }
        public void setKategorie(final Kategorie kategorie) { }
        public void setParameter(final List<EigenerParameter> parameter) { }
    }

    public static class AntwortOhneId {
        List<MeldungOhneId> meldungen;

        public List<MeldungOhneId> getMeldungen() { return meldungen; }
        public void setMeldungen(final List<MeldungOhneId> meldungen) { this.meldungen = meldungen; }
    }

    static class Pruefling {
        @NotNull
        String name;
    }

    /**
     * The injected bean is a container proxy, so every call passes through both interceptors.
     */
    @Inject
    Dienst dienst;

    /**
     * Fails unless the v3 response holds exactly one message, then returns it.
     */
    private static Meldung einzige(final StandardResponse antwort) {
        assertEquals(1, antwort.getMeldungen().getMeldungen().size());
        return antwort.getMeldungen().getMeldungen().get(0);
    }

    @Test
    void fehlerWerdenMeldungenDerAntwort() {
        // The DomainException's id, text and vsnr parameter reach the message unchanged, with
        // category FEHLER.
        Meldung m = einzige(dienst.v3(new DomainException("FF0100", "Vertrag fehlt", new StringKeyValue("vsnr", "1237010180"))));
        assertEquals("FF0100", m.getId());
        assertEquals("Vertrag fehlt", m.getText());
        assertEquals(MeldungsKategorie.FEHLER, m.getKategorie());
        assertEquals("vsnr", m.getParameter().get(0).getName());
        assertEquals("1237010180", m.getParameterValue(0));

        // Oberklassen: DataLockException hat keinen eigenen Converter, aber eigene Defaults
        m = einzige(dienst.v3(new DataLockException(null, new RuntimeException())));
        // With a null message the defaults supply id FF0001 and its text, and no parameters are
        // set, so getParameter is null rather than an empty list.
        assertEquals("FF0001", m.getId());
        assertEquals("Die Daten wurden in der Zwischenzeit verändert.", m.getText());
        assertNull(m.getParameter());
        // An AccessViolationException with a null id gets FF0002; a plain DomainException with a
        // null id falls back to FF0000.
        m = einzige(dienst.v3(new AccessViolationException(null, "")));
        assertEquals("FF0002", m.getId());
        assertEquals("Ein Berechtigungsfehler ist aufgetreten.", m.getText());
        m = einzige(dienst.v3(new DomainException(null, "")));
        assertEquals("FF0000", m.getId());
        assertEquals("Ein fachlicher Fehler ist aufgetreten.", m.getText());

        // The system exception's own message is not passed on; the message carries SY0000, the
        // generic text and category SYSTEMFEHLER.
        m = einzige(dienst.v3(new DBAccessException("ORA-00001 geheim", null)));
        assertEquals("SY0000", m.getId());
        assertEquals("Ein System-Fehler ist aufgetreten.", m.getText());
        assertEquals(MeldungsKategorie.SYSTEMFEHLER, m.getKategorie());

        ConstraintViolation<Pruefling> verletzung = Validation.buildDefaultValidatorFactory().getValidator()
                .validate(new Pruefling()).iterator().next();
        // A bean validation message has no id. Its text is the violation's message, followed by
        // three parameters: the class name, the property name and the class name again.
        m = einzige(dienst.v3(new BeanValidationException(new ConstraintViolationException(java.util.Collections.singleton(verletzung)))));
        assertNull(m.getId());
        assertEquals(verletzung.getMessage(), m.getText());
        assertEquals(Arrays.asList(Pruefling.class.getName(), "name", Pruefling.class.getName()),
                Arrays.asList(m.getParameterValue(0), m.getParameterValue(1), m.getParameterValue(2)));

        // Two items give two v4 messages in list order; the item built without parameters yields a
        // null parameter list, and the other keeps its datum value.
        ConstraintValidationListException liste = new ConstraintValidationListException(Arrays.asList(
                new ConstraintValidationItem("VF0010", "Name fehlt"),
                new ConstraintValidationItem("VF0011", "Datum falsch", new StringKeyValue("datum", "31.02.2020"))));
        at.mimetor.tools.services.io.v4.StandardResponse v4 = dienst.v4(liste);
        List<at.mimetor.tools.messages.v4.Meldung> v4Meldungen = v4.getMeldungen().getMeldungen();
        assertEquals(2, v4Meldungen.size());
        assertEquals("VF0010", v4Meldungen.get(0).getId());
        assertNull(v4Meldungen.get(0).getParameter());
        assertEquals("31.02.2020", v4Meldungen.get(1).getParameter().get(0).getWert());
        assertEquals(at.mimetor.tools.messages.v4.MeldungsKategorie.FEHLER, v4Meldungen.get(1).getKategorie());

        // Seven service calls in this test threw, six v3 calls and one v4 call, and each marked
        // the transaction for rollback once.
        verify(ejbCtx, times(7)).setRollbackOnly();
        // The list exception counts as a domain error, matching the FEHLER category of its
        // messages.
        assertEquals(ExceptionCategory.FACHLICHERFEHLER, liste.getExceptionCategory());
    }

    @Test
    void eigeneAntwortPerReflection() {
        // For a response type of its own, the messages are written through setters: id, text,
        // Kategorie.FEHLER and one EigenerParameter with name and wert.
        EigeneMeldung m = dienst.eigene(new DomainException("FF0100", "Vertrag fehlt", new StringKeyValue("vsnr", "1"))).meldungen.get(0);
        assertEquals("FF0100", m.id);
        assertEquals("Vertrag fehlt", m.text);
        assertEquals(Kategorie.FEHLER, m.kategorie);
        assertEquals("vsnr", m.parameter.get(0).name);
        assertEquals("1", m.parameter.get(0).wert);

        // Here the list goes through the wrapper's setMeldungsListe; a system error gets SY0000,
        // SYSTEMFEHLER and no parameter list.
        m = dienst.mitWrapper(new DBAccessException("db", null)).meldungen.liste.get(0);
        assertEquals("SY0000", m.id);
        assertEquals(Kategorie.SYSTEMFEHLER, m.kategorie);
        assertNull(m.parameter);

        // The missing id setter does not stop the text from being written.
        assertEquals("Vertrag fehlt", dienst.ohneId(new DomainException("FF0100", "Vertrag fehlt")).meldungen.get(0).text);
    }

    @Test
    void ohneConverterBleibtDerFehler() {
        // An anonymous subclass has no matching converter, so no response is built and an
        // InterceptorException names the class instead.
        TA3JApplicationException fremd = new TA3JApplicationException("fremd", null) {
            @Override
            public ExceptionCategory getExceptionCategory() {
                return ExceptionCategory.FACHLICHERFEHLER;
            }
        };
        InterceptorException e = assertThrows(InterceptorException.class, () -> dienst.v3(fremd));
        assertEquals("Keinen Converter für " + fremd.getClass().getName() + " gefunden.", e.getMessage());

        // An exception that is not a TA3JApplicationException is rethrown as the same instance,
        // without conversion.
        IllegalStateException andere = new IllegalStateException();
        assertSame(andere, assertThrows(IllegalStateException.class, () -> dienst.v3(andere)));
    }
}
