/*
 * Fills the shared ServiceContext for SOAP calls from the JAX-WS message context. The service id
 * is the WSDL operation name. A random UUID becomes the transaction id only when none is set. The
 * remote host is read from the servlet request held in the message context. No additional
 * properties are added.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.services.context.ServiceContext;

import java.util.UUID;

import javax.annotation.Resource;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Default;
import javax.inject.Inject;
import javax.interceptor.InvocationContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

@Default
@SoapType
@ApplicationScoped
public class SoapServiceContextPopulatingHandler extends BasicServiceContextPopulatingHandler {

    @Inject ServiceContext svcCtx;

    @Resource
    WebServiceContext wsCtx;

    @Override
    public void populateServiceId(InvocationContext invCtx) {
        // QName.toString renders "{namespaceURI}localPart", so the service id includes the WSDL
        // namespace.
        svcCtx.setServiceId(((QName) wsCtx.getMessageContext().get(MessageContext.WSDL_OPERATION)).toString());
    }

    @Override
    public void populateTransaktionsId(InvocationContext invCtx) {
        if (svcCtx.getTransaktionsId() == null) {
            svcCtx.setTransaktionsId(UUID.randomUUID().toString());
        }
    }

    @Override
    public void populateRemoteHost(InvocationContext invCtx) {
        // The servlet request comes from the message context, not from direct injection.
        HttpServletRequest request =
                (HttpServletRequest) wsCtx.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        svcCtx.setRemoteHost(request.getRemoteHost());
    }

    @Override
    public void populateAdditionalProperties(InvocationContext invCtx) {

    }
}
