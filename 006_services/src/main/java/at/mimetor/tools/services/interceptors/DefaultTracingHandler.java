/*
 * Provides the tracing steps around a service call. It writes identifiers from the ServiceContext
 * into the SLF4J MDC so that log lines carry them, and it logs begin, end and duration.
 * setMDCParameter is meant to run after the context is populated and removeMDCParameter at the end
 * of the call, so the values do not linger in the MDC.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.cdi.SVLOGGER;
import at.mimetor.tools.services.context.ServiceContext;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.interceptor.InvocationContext;

import org.slf4j.MDC;

@ApplicationScoped
public class DefaultTracingHandler implements TracingHandler {

    @Inject
    @SVLOGGER
    private SVLogger logger;

    @Inject
    ServiceContext svcCtx;

    public DefaultTracingHandler() {

    }

    @Override
    public void setMDCParameter(final InvocationContext invCtx) {
        // Only non-empty values are put, so an entry for a missing ID is never written as null or
        // an empty string.
        if (!isEmpty(svcCtx.getServiceId())) {
            MDC.put("ServiceId", svcCtx.getServiceId());
        }

        if (!isEmpty(svcCtx.getTransaktionsId())) {
            MDC.put("TransaktionsId", svcCtx.getTransaktionsId());
        }

        if (!isEmpty(svcCtx.getBearbeiterId())) {
            MDC.put("BearbeiterId", svcCtx.getBearbeiterId());
        }

        if (!isEmpty(svcCtx.getClientApplikationsId())) {
            MDC.put("ClientApplikationsId", svcCtx.getClientApplikationsId());
        }
    }

    @Override
    public void removeMDCParameter(final InvocationContext invCtx) {
        // All four keys are removed whatever setMDCParameter put, which also clears values left
        // from an earlier call.
        MDC.remove("ServiceId");
        MDC.remove("TransaktionsId");
        MDC.remove("BearbeiterId");
        MDC.remove("ClientApplikationsId");
    }

    @Override
    public void logServiceBegin(final InvocationContext invCtx) {
        logger.tracing("BEGIN " + svcCtx.getServiceId());
    }

    @Override
    public void logServiceEnde(final InvocationContext invCtx) {
        logger.tracing("END " + svcCtx.getServiceId());
    }

    @Override
    public void logServicePerformance(final InvocationContext invCtx, final long duration) {
        // The duration goes both into the message text and as a separate value, tagged with the
        // service ID.
        logger.monitoringPerformance("Duration: " + duration, duration, svcCtx.getServiceId());
    }

    /**
     * A null or empty string counts as empty. Whitespace-only strings are not empty.
     */
    protected boolean isEmpty(final String value) {
        if (value == null) {
            return true;
        } else if ("".equals(value)) {
            return true;
        }
        return false;
    }
}
