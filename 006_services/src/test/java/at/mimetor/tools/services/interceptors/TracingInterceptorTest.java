/*
 * Runs TracingInterceptor and TA3JApplicationExceptionLoggingInterceptor together on one bean and
 * records their log4j output. An appender on the root logger, attached before and removed after
 * each test, collects events from "at.mimetor" loggers along with the MDC in effect when each was
 * written. The tests check the BEGIN, Duration and END lines, the MDC keys taken from the
 * ServiceContext and their removal afterwards. They also check that domain errors are logged
 * without a throwable, that system errors are logged with it and their cause, and that both are
 * rethrown unchanged.
 */
package at.mimetor.tools.services.interceptors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.errorhandling.system.DBAccessException;
import at.mimetor.tools.logging.cdi.SVLoggerProducer;
import at.mimetor.tools.services.context.ServiceContext;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.inject.Inject;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.MDC;

@EnableWeld
class TracingInterceptorTest {

    @WeldSetup
    WeldInitiator weld = WeldInitiator.from(WeldInitiator.createWeld()
            .beanClasses(Dienst.class, ServiceContext.class, SVLoggerProducer.class, DefaultTracingHandler.class,
                    TracingInterceptor.class, TA3JApplicationExceptionLoggingInterceptor.class)
            .enableInterceptors(TracingInterceptor.class, TA3JApplicationExceptionLoggingInterceptor.class))
            .activate(RequestScoped.class)
            .build();

    /**
     * Carries both bindings; aufruf throws the exception it is given, or returns "ok" when that is
     * null.
     */
    @ApplicationScoped
    @Tracing
    @TA3JApplicationExceptionLogging
    static class Dienst {
        String aufruf(final RuntimeException fehler) {
            if (fehler != null) {
                throw fehler;
            }
            return "ok";
        }
    }

    /** Die Zeilen der Interceptoren samt dem MDC, das beim Schreiben galt. */
    private final List<LoggingEvent> zeilen = new ArrayList<>();

    /**
     * Ignoring loggers outside "at.mimetor" keeps container log lines out of the counts the tests
     * assert.
     */
    private final AppenderSkeleton appender = new AppenderSkeleton() {
        @Override
        protected void append(final LoggingEvent event) {
            if (event.getLoggerName().startsWith("at.mimetor")) {
                // Snapshots the thread's MDC into the event. Without it, getMDC would read the
                // live MDC, which the interceptor has already cleared by the time the asserts run.
                event.getMDCCopy();
                zeilen.add(event);
            }
        }

        @Override
        public void close() {
        }

        @Override
        public boolean requiresLayout() {
            return false;
        }
    };

    @Inject
    Dienst dienst;

    @Inject
    ServiceContext svcCtx;

    @BeforeEach
    void anhaengen() {
        // Attached per test and detached afterwards, so events from other tests never reach this
        // list.
        Logger.getRootLogger().addAppender(appender);
    }

    @AfterEach
    void abhaengen() {
        Logger.getRootLogger().removeAppender(appender);
    }

    @Test
    void mdcUndZeilen() {
        svcCtx.setServiceId("suche");
        svcCtx.setTransaktionsId("tx1");
        // An empty Bearbeiter id must not reach the MDC; the null assert below checks that.
        svcCtx.setBearbeiterId("");
        assertEquals("ok", dienst.aufruf(null));

        // A successful call writes exactly three lines: BEGIN, Duration and END, with the MDC set
        // from the first line on and removed once the call finishes.
        assertEquals(3, zeilen.size());
        assertEquals("BEGIN suche", zeilen.get(0).getRenderedMessage());
        assertEquals("suche", zeilen.get(0).getMDC("ServiceId"));
        assertEquals("tx1", zeilen.get(0).getMDC("TransaktionsId"));
        assertNull(zeilen.get(0).getMDC("BearbeiterId"));
        assertTrue(zeilen.get(1).getRenderedMessage().startsWith("Duration: "), zeilen.get(1).getRenderedMessage());
        assertEquals("END suche", zeilen.get(2).getRenderedMessage());
        assertNull(MDC.get("ServiceId"));
        assertNull(MDC.get("TransaktionsId"));
    }

    @Test
    void fehlerWerdenGeloggtUndWeitergeworfen() {
        svcCtx.setServiceId("suche");
        DomainException fachlich = new DomainException("FF0100", "Vertrag fehlt");
        assertSame(fachlich, assertThrows(DomainException.class, () -> dienst.aufruf(fachlich)));
        assertEquals("Ein Fachlicher-Fehler ist aufgetreten:" + fachlich, zeilen.get(1).getRenderedMessage());
        assertNull(zeilen.get(1).getThrowableInformation());
        assertEquals("END suche", zeilen.get(3).getRenderedMessage());
        assertNull(MDC.get("ServiceId"));

        // Cleared so that the indexes for the second call start again at 0.
        zeilen.clear();
        // The system error line appends the cause's simple class name and message and carries the
        // exception itself as its throwable.
        DBAccessException technisch = new DBAccessException("Zugriff", new IllegalStateException("Verbindung weg"));
        assertSame(technisch, assertThrows(DBAccessException.class, () -> dienst.aufruf(technisch)));
        assertEquals("Ein System-Fehler ist aufgetreten:" + technisch + " IllegalStateException: Verbindung weg",
                zeilen.get(1).getRenderedMessage());
        assertSame(technisch, zeilen.get(1).getThrowableInformation().getThrowable());
    }
}
