/*
 * Swallows a TA3JApplicationException thrown by the target. The EJB transaction is marked
 * rollback-only, and the handler's Meldungen are put under ".FEHLERMELDUNGEN" in the
 * ServiceContext, where MeldungenToDTOInterceptor reads them. The call then returns null instead
 * of a result.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.cdi.SVLOGGER;
import at.mimetor.tools.services.context.ServiceContext;

import javax.annotation.Resource;
import javax.ejb.EJBContext;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@TA3JApplicationExceptionToMeldungen
@Interceptor
public class TA3JApplicationExceptionToMeldungenInterceptor {

    @Inject
    private TA3JApplicationExceptionToMeldungenHandler handler;

	@Inject
	ServiceContext svcCtx;

	@Resource
	private EJBContext ejbCtx;

	@Inject
	@SVLOGGER
	SVLogger logger;

	@AroundInvoke
    public Object convertTA3JApplicationExceptionToMeldungen(final InvocationContext ctx) throws Exception {
		Object result = null;
		try {
            result = ctx.proceed();
        } catch (TA3JApplicationException fehler) {
        	// Because no exception leaves the method, rollback is requested explicitly so the work
        	// is not committed.
        	ejbCtx.setRollbackOnly();
			svcCtx.put(".FEHLERMELDUNGEN" , handler.convertTA3JApplicationExceptionToMeldungen(fehler));
        }
        return result;
    }
}
