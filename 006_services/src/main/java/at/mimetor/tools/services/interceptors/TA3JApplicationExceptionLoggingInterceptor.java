/*
 * Logs a TA3JApplicationException at trace level and lets it pass on. Business errors are logged
 * with their toString text. System errors also get the root-cause message, and the exception
 * object goes to the logger as well. Other exceptions and normal results pass through untouched.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.cdi.SVLOGGER;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.apache.commons.lang3.exception.ExceptionUtils;

@TA3JApplicationExceptionLogging
@Interceptor
public class TA3JApplicationExceptionLoggingInterceptor {

	@Inject
	@SVLOGGER
	private SVLogger logger;

    @AroundInvoke
    public Object logTA3JApplicationException(final InvocationContext ctx) throws Exception {
		Object result = null;
		try {
            result = ctx.proceed();
        } catch (TA3JApplicationException fehler) {
			switch(fehler.getExceptionCategory()) {
				case FACHLICHERFEHLER:
					logger.tracing("Ein Fachlicher-Fehler ist aufgetreten:" + getFehlerLogMessage(fehler));
					break;
				case SYSTEMFEHLER:
					// Only system errors also pass the exception object to the logger.
					logger.tracing("Ein System-Fehler ist aufgetreten:" + getFehlerLogMessage(fehler), fehler);
					break;
				default:
					// Should never reached!!
					break;
			}
			// Rethrown unchanged, so outer interceptors and the caller still see the failure.
			throw fehler;
        }
        return result;
    }

	protected String getFehlerLogMessage(TA3JApplicationException fehler) {
		String returnString = "";

		// Any category other than the two handled here yields the empty string.
		switch (fehler.getExceptionCategory()) {
			case FACHLICHERFEHLER:
				returnString = fehler.toString();
				break;
			case SYSTEMFEHLER:
				String rootMsg = ExceptionUtils.getRootCauseMessage(fehler);
				if (rootMsg != null) {
					returnString += fehler.toString() + " " + rootMsg;
				}
				break;
			default:
				// Should never reached!!
				break;
		}

		return returnString;
	}
}
