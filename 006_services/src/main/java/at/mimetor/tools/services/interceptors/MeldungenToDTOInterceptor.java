/*
 * Runs the target method, then looks in the ServiceContext for Meldungen stored under
 * ".FEHLERMELDUNGEN". If any are there, the real result is discarded. A new instance of the
 * method's return type is built instead, and the handler fills it with those Meldungen.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.cdi.SVLOGGER;
import at.mimetor.tools.messages.v4.Meldungen;
import at.mimetor.tools.services.context.ServiceContext;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@MeldungenToDTO
@Interceptor
public class MeldungenToDTOInterceptor {

    @Inject
    ServiceContext svcCtx;

    @Inject
    MeldungenToDTOHandler handler;


    @Inject
    @SVLOGGER
    SVLogger logger;

    @AroundInvoke
    public Object createDTOfromMeldungen(final InvocationContext ctx) throws Exception {

        Object result = ctx.proceed();
        
        if (svcCtx.get(".FEHLERMELDUNGEN") != null) {
            Class<?> returnType = ctx.getMethod().getReturnType();
            // The return type needs an accessible no-arg constructor; for an interface, abstract
            // or void return type, newInstance throws.
            result = returnType.newInstance();
        	handler.setMeldungen(result, (Meldungen) svcCtx.get(".FEHLERMELDUNGEN"));
        }
        
        return result;
    }
}
