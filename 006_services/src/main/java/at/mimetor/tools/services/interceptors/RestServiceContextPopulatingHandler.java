/*
 * Fills the shared ServiceContext for REST calls, using the injected HttpServletRequest. The
 * service id is the declaring class name plus the method name. A random UUID becomes the
 * transaction id only when none exists. The remote host is taken from the request. The request
 * URL, HTTP method, content type and character encoding are stored as keyed extra properties.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.services.context.ServiceContext;

import java.util.UUID;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.interceptor.InvocationContext;
import javax.servlet.http.HttpServletRequest;

@RestType
@ApplicationScoped
public class RestServiceContextPopulatingHandler extends BasicServiceContextPopulatingHandler{

    @Inject
    ServiceContext svcCtx;

    @Inject
    HttpServletRequest request;

    @Override
    public void populateServiceId(InvocationContext invCtx) {
        String clazz = invCtx.getMethod().getDeclaringClass().getName();
        String method = invCtx.getMethod().getName();
        svcCtx.setServiceId(clazz + "." + method);

    }

    @Override
    public void populateTransaktionsId(InvocationContext invCtx) {
        // An existing transaction id is kept; a new one is generated only on null.
        if (svcCtx.getTransaktionsId() == null) {
            svcCtx.setTransaktionsId(UUID.randomUUID().toString());
        }
    }

    @Override
    public void populateRemoteHost(InvocationContext invCtx) {
        svcCtx.setRemoteHost(request.getRemoteHost());
    }

    @Override
    public void populateAdditionalProperties(InvocationContext invCtx) {
        // getRequestURL returns a StringBuffer, so the value stored under "requestUrl" is not a
        // String.
        svcCtx.put("requestUrl",request.getRequestURL());
        svcCtx.put("method",request.getMethod());
        svcCtx.put("contentType",request.getContentType());
        svcCtx.put("characterEncoding",request.getCharacterEncoding());
    }
}
