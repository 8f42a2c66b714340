/*
 * Fills the shared ServiceContext for locally called services. The service id is the declaring
 * class name joined to the method name. A random UUID becomes the transaction id only when none is
 * set yet. The remote host and the additional properties are left unset here.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.services.context.ServiceContext;

import java.util.UUID;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.interceptor.InvocationContext;

@LocalType
@ApplicationScoped
public class LocalServiceContextPopulatingHandler extends BasicServiceContextPopulatingHandler {

    @Inject ServiceContext svcCtx;

    @Override
    public void populateServiceId(InvocationContext invCtx) {
        String clazz = invCtx.getMethod().getDeclaringClass().getName();
        String method = invCtx.getMethod().getName();
        // For example, method bar declared in a.b.Foo gives the service id "a.b.Foo.bar".
        svcCtx.setServiceId(clazz + "." + method);
    }

    @Override
    public void populateTransaktionsId(InvocationContext invCtx) {
        // An id already present is kept, so populating the same context again does not replace it.
        if (svcCtx.getTransaktionsId() == null) {
            svcCtx.setTransaktionsId(UUID.randomUUID().toString());
        }
    }

    @Override
    public void populateRemoteHost(InvocationContext invCtx) {

    }

    @Override
    public void populateAdditionalProperties(InvocationContext invCtx) {

    }
}
