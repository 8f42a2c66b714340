package at.mimetor.tools.services.interceptors;

import javax.ejb.EJBException;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@ExceptionHandling
@Interceptor
public class ExceptionHandlingInterceptor {


    @Inject
    ExceptionHandler handler;


    @AroundInvoke
    public Object convertExceptionToTA3JApplicationException(final InvocationContext ctx) throws Exception {

        Object result = null;
        try {
            result = ctx.proceed();
        }
        catch(Exception e) {
            // An EJBException only wraps the real failure, so its caused-by exception is unwrapped
            // before handing it to the handler; one that wraps none is handed over itself.
            Exception cause = null;

            if (e instanceof EJBException && ((EJBException)e).getCausedByException() != null) {
                cause = ((EJBException)e).getCausedByException();
            }
            else {
                cause = e;
            }
            // Every exception leaves as the handler's result; the original is never rethrown as
            // is.
            throw handler.handleException(cause);
        }

        return result;
    }


}
