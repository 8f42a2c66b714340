/*
 * Maps a caught exception to the TA3JApplicationException that the interceptor throws in its
 * place.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.TA3JApplicationException;

public interface ExceptionHandler {

    TA3JApplicationException handleException(Exception e);
}
