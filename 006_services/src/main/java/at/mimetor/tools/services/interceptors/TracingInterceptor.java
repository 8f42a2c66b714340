/*
 * Sets the MDC parameters and logs the begin before the call. A finally block then reports the
 * elapsed wall-clock time, logs the end and removes the MDC parameters, whether the call returns
 * or throws.
 */
package at.mimetor.tools.services.interceptors;

import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@Tracing
@Interceptor
public class TracingInterceptor {

    @Inject
    private TracingHandler tracingHandler;

    @AroundInvoke
    public Object trace(final InvocationContext ctx) throws Exception {
        long start = System.currentTimeMillis();
        Object result = null;

        tracingHandler.setMDCParameter(ctx);

        tracingHandler.logServiceBegin(ctx);

        try {
            result = ctx.proceed();
        } catch (Exception e) {
            throw e;
        } finally {
            // For example, a start of 1000 ms and an end of 1250 ms reports 250.
            tracingHandler.logServicePerformance(ctx, System.currentTimeMillis() - start);
            tracingHandler.logServiceEnde(ctx);
            // MDC removal comes last, so the performance and end logs still carry its parameters.
            tracingHandler.removeMDCParameter(ctx);
        }
        return result;
    }
}
