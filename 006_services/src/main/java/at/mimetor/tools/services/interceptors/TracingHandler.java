/*
 * Callbacks run by TracingInterceptor around each call: set MDC, log begin, report elapsed
 * milliseconds, log end, remove MDC.
 */
package at.mimetor.tools.services.interceptors;

import javax.interceptor.InvocationContext;

public interface TracingHandler {

    void setMDCParameter(InvocationContext ctx);

    void removeMDCParameter(InvocationContext ctx);

    void logServiceBegin(InvocationContext ctx);

    void logServiceEnde(InvocationContext ctx);

    void logServicePerformance(InvocationContext ctx, long serviceExecutionTime);
}
