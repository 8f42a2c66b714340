/*
 * Population steps, which the interceptor calls in this order on one handler: standard request
 * headers, service id, transaction id, remote host, then additional properties.
 */
package at.mimetor.tools.services.interceptors;

import javax.interceptor.InvocationContext;

public interface ServiceContextPopulatingHandler {

	void populateStandardRequestHeaderProperties(InvocationContext invCtx);

	void populateServiceId(InvocationContext invCtx);

    void populateTransaktionsId(InvocationContext invCtx);

    void populateRemoteHost(InvocationContext invCtx);

    void populateAdditionalProperties(InvocationContext invCtx);
}
