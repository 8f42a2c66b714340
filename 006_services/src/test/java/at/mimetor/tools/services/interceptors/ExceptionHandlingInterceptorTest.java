/*
 * Checks how ExceptionHandlingInterceptor turns whatever the intercepted call throws into an
 * application exception. A normal result passes through, and a DomainException comes back
 * unchanged. Any other exception is mapped by its type to a new exception that keeps the original
 * as cause. The interceptor is built by hand with a DefaultExceptionHandler, and a mocked
 * InvocationContext plays the intercepted call.
 */
package at.mimetor.tools.services.interceptors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.errorhandling.domain.BeanValidationException;
import at.mimetor.tools.errorhandling.domain.DataLockException;
import at.mimetor.tools.errorhandling.system.DBAccessException;
import at.mimetor.tools.errorhandling.system.ProgramErrorException;
import at.mimetor.tools.errorhandling.system.UnassignedException;

import java.io.IOException;
import java.util.Collections;

import javax.ejb.EJBException;
import javax.interceptor.InvocationContext;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;
import javax.persistence.PessimisticLockException;
import javax.validation.ConstraintViolationException;

import org.junit.jupiter.api.Test;

class ExceptionHandlingInterceptorTest {

    private final ExceptionHandlingInterceptor interceptor = new ExceptionHandlingInterceptor();

    {
        // Sets the handler field directly, because no container injects it in this plain unit
        // test.
        interceptor.handler = new DefaultExceptionHandler();
    }

    /**
     * Makes proceed throw the given exception and returns what the interceptor throws; only
     * TA3JApplicationException is caught, so any other type escapes and fails the test.
     */
    private Exception aufruf(final Exception geworfen) throws Exception {
        InvocationContext ctx = mock(InvocationContext.class);
        when(ctx.proceed()).thenThrow(geworfen);
        try {
            interceptor.convertExceptionToTA3JApplicationException(ctx);
        } catch (TA3JApplicationException e) {
            return e;
        }
        // Reached only if the interceptor returned normally although proceed threw.
        throw new AssertionError("keine Exception");
    }

    /**
     * Asserts both the mapped class and that the original exception itself, not a copy, is kept as
     * cause.
     */
    private void pruefe(final Class<?> erwartet, final Exception geworfen) throws Exception {
        Exception e = aufruf(geworfen);
        assertEquals(erwartet, e.getClass(), geworfen.toString());
        assertSame(geworfen, e.getCause());
    }

    @Test
    void jedeArtWirdAbgebildet() throws Exception {
        InvocationContext ctx = mock(InvocationContext.class);
        // A normal result of proceed must be returned as it is.
        when(ctx.proceed()).thenReturn("ok");
        assertEquals("ok", interceptor.convertExceptionToTA3JApplicationException(ctx));

        DomainException fachlich = new DomainException("FF0100", "fachlich");
        assertSame(fachlich, aufruf(fachlich));
        pruefe(ProgramErrorException.class, new NullPointerException("npe"));
        pruefe(ProgramErrorException.class, new IllegalArgumentException("arg"));
        pruefe(ProgramErrorException.class, new IllegalAccessException("access"));
        pruefe(BeanValidationException.class, new ConstraintViolationException("bv", Collections.emptySet()));
        pruefe(DataLockException.class, new OptimisticLockException("optimistisch"));
        pruefe(DataLockException.class, new PessimisticLockException("pessimistisch"));
        pruefe(DBAccessException.class, new PersistenceException("db"));
        pruefe(UnassignedException.class, new IOException("io"));

        // An EJBException with a cause is unwrapped: the inner NullPointerException is mapped as
        // if it had been thrown directly, so cause and message are the inner ones.
        NullPointerException innen = new NullPointerException("innen");
        Exception ausgepackt = aufruf(new EJBException(innen));
        assertEquals(ProgramErrorException.class, ausgepackt.getClass());
        assertSame(innen, ausgepackt.getCause());
        assertEquals("innen", ausgepackt.getMessage());
        // Without a cause there is nothing to unwrap, so the EJBException itself falls through to
        // UnassignedException.
        pruefe(UnassignedException.class, new EJBException("ohne Ursache"));
    }
}
