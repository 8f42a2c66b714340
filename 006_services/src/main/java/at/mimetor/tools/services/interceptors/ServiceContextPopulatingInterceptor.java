/*
 * Before each bound call, this interceptor works out which ServiceType applies. It runs that
 * type's qualified handler through all five population steps against the shared ServiceContext,
 * logs the result, and only then proceeds to the target. The type is searched first on the method,
 * then on its declaring class. At each level it looks for the annotation directly, then for
 * another annotation that is itself meta-annotated with ServiceContextPopulating. If no type is
 * found, the call fails with an InterceptorException before the target runs.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.system.InterceptorException;
import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.cdi.SVLOGGER;
import at.mimetor.tools.services.context.ServiceContext;

import java.lang.annotation.Annotation;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@ServiceContextPopulating
@Interceptor
public class ServiceContextPopulatingInterceptor {

    @Inject
    @LocalType
    ServiceContextPopulatingHandler localHandler;

    @Inject
    @SoapType
    ServiceContextPopulatingHandler soapHandler;

    @Inject
    @RestType
    ServiceContextPopulatingHandler restHandler;

    @Inject
    ServiceContext svcCtx;

    @Inject
    @SVLOGGER
    SVLogger logger;

    @AroundInvoke
    public Object populateServiceContext(final InvocationContext ctx) throws Exception {

        ServiceType svType = getServiceTypeFromServiceContextPopulating(ctx);

        // Reached only when every lookup step comes back empty; the target method is then never
        // invoked.
        if (svType == null){
            throw new InterceptorException("Could not read ServiceContextPopulating.ServiceType from "+ctx.getMethod().getDeclaringClass()+":"+ctx.getMethod().getName());
        }
        logger.debugging("Using:" + svType.toString());
        switch(svType) {
            case LOCAL:
                populate(ctx,localHandler);
                break;
            case REST:
                populate(ctx,restHandler);
                break;
            case SOAP:
                populate(ctx,soapHandler);
                break;
            default:
                throw new InterceptorException("Should not be reached: svType switch Statement");
        }
        
        // Logged after population so the debug output shows the filled context.
        logger.debugging("ServiceContext=" + svcCtx);

        // The context is complete before proceeding, so the target and inner interceptors can read
        // it.
        return ctx.proceed();
    }

    /**
     * Calls every step on the single chosen handler in a fixed order. In the shown handlers, the
     * transaction-id step keeps an id that is already present.
     */
    public void populate(final InvocationContext ctx,ServiceContextPopulatingHandler handler){

    	handler.populateStandardRequestHeaderProperties(ctx);
        handler.populateServiceId(ctx);
        handler.populateTransaktionsId(ctx);
        handler.populateRemoteHost(ctx);
        handler.populateAdditionalProperties(ctx);
    }

    /**
     * Method-level settings win over class-level ones. At each level, a direct annotation wins
     * over a meta-annotated one. For example, a method annotated with type REST in a class
     * annotated with LOCAL yields REST.
     */
    public ServiceType getServiceTypeFromServiceContextPopulating(InvocationContext ctx){
        ServiceContextPopulating svCtxPopulating = ctx.getMethod().getAnnotation(ServiceContextPopulating.class);
        if (svCtxPopulating != null){
            return svCtxPopulating.type();
        }

        Annotation[] annotations = ctx.getMethod().getAnnotations();
        for (Annotation annotation : annotations){
            // This covers custom annotations that carry ServiceContextPopulating themselves; the
            // type fixed on that annotation's own declaration is returned.
            if (annotation.annotationType().isAnnotationPresent(ServiceContextPopulating.class)){
                return  annotation.annotationType().getAnnotation(ServiceContextPopulating.class).type();
            }
        }

        svCtxPopulating = ctx.getMethod().getDeclaringClass().getAnnotation(ServiceContextPopulating.class);
        if (svCtxPopulating != null){
            return svCtxPopulating.type();
        }

        annotations = ctx.getMethod().getDeclaringClass().getAnnotations();
        for (Annotation annotation : annotations){
            if (annotation.annotationType().isAnnotationPresent(ServiceContextPopulating.class)){
                return  annotation.annotationType().getAnnotation(ServiceContextPopulating.class).type();
            }
        }
        // A null result makes populateServiceContext throw an InterceptorException.
        return null;
    }
    
}
