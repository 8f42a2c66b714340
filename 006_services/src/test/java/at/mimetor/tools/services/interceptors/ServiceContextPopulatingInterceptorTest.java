/*
 * Tests ServiceContextPopulatingInterceptor inside a Weld container. Calls on injected beans whose
 * class or method carries a ServiceContextPopulating binding, directly or through the Rest
 * stereotype, should fill the injected ServiceContext. Each test works in one activated request
 * context, so every call in a test sees the same ServiceContext. The tests check three things:
 * which of the local, REST and SOAP handlers the nearest annotation selects, how header fields are
 * copied from three differently shaped request objects, and that a method without any binding is
 * rejected before it runs.
 */
package at.mimetor.tools.services.interceptors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import at.mimetor.tools.errorhandling.system.InterceptorException;
import at.mimetor.tools.logging.cdi.SVLoggerProducer;
import at.mimetor.tools.services.context.ServiceContext;
import at.mimetor.tools.services.io.Bearbeiter;
import at.mimetor.tools.services.io.StandardRequest;
import at.mimetor.tools.services.io.StandardRequestHeader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.RequestScoped;
import javax.enterprise.inject.Stereotype;
import javax.inject.Inject;
import javax.interceptor.InvocationContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.jboss.weld.junit.MockBean;
import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.Test;

@EnableWeld
class ServiceContextPopulatingInterceptorTest {

    /**
     * The same mock serves as the injectable HttpServletRequest and as the MessageContext's
     * SERVLET_REQUEST, so the getRemoteHost counts verified below add up reads from both the REST
     * and the SOAP path.
     */
    private final HttpServletRequest request = mock(HttpServletRequest.class);
    /**
     * Bound under a JNDI name made from SoapServiceContextPopulatingHandler's class name plus
     * "/wsCtx", so resource injection into that handler receives this mock; each test stubs its
     * message context.
     */
    private final WebServiceContext wsCtx = mock(WebServiceContext.class);

    /**
     * Interceptors stay inactive unless enabled, so enableInterceptors is required. Activating
     * RequestScoped gives the whole test method one request context.
     */
    @WeldSetup
    WeldInitiator weld = WeldInitiator.from(WeldInitiator.createWeld()
            .beanClasses(LokalerDienst.class, RestDienst.class, ServiceContext.class, SVLoggerProducer.class,
                    LocalServiceContextPopulatingHandler.class, RestServiceContextPopulatingHandler.class,
                    SoapServiceContextPopulatingHandler.class, ServiceContextPopulatingInterceptor.class)
            .enableInterceptors(ServiceContextPopulatingInterceptor.class))
            .activate(RequestScoped.class)
            .addBeans(MockBean.of(request, HttpServletRequest.class))
            .bindResource("java:comp/env/" + SoapServiceContextPopulatingHandler.class.getName() + "/wsCtx", wsCtx)
            .build();

    @Stereotype
    @ServiceContextPopulating(type = ServiceType.REST)
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.METHOD})
    @interface Rest {
    }

    /**
     * The class-level binding selects LOCAL, and method-level annotations override it. rest()
     * takes the stereotype's REST type, and the bare annotation on soap() leads to SOAP handling,
     * as the WSDL-derived service id expected in the test shows.
     */
    @ApplicationScoped
    @ServiceContextPopulating(type = ServiceType.LOCAL)
    static class LokalerDienst {
        void lokal() {
        }

        /**
         * Its argument is the request object whose header the interceptor copies into the
         * ServiceContext.
         */
        void lokal(final Object request) {
        }

        @Rest
        void rest() {
        }

        @ServiceContextPopulating
        void soap() {
        }
    }

    /**
     * Bound only through the class-level stereotype, which covers lookup on the class when the
     * method has no annotation.
     */
    @ApplicationScoped
    @Rest
    static class RestDienst {
        void rest() {
        }
    }

    public enum Modus { PRODUKTION }

    /**
     * Not one of the io Bearbeiter types, yet the test expects its values in the context, so
     * copying works on objects outside the io packages.
     */
    public static class FremderBearbeiter {
        public String getBearbeiterId() { return "b3"; }
        public String getBenutzerkreis() { return "k3"; }
        public String getTraegerID() { return "t3"; }
        public String getMeldendeStelle() { return "m3"; }
        public String getOrgeinheitId() { return "o3"; }
        public String getBearbeitungsgrund() { return "g3"; }
    }

    /**
     * getSystemmodus returns an enum that the test expects as the string "PRODUKTION", and
     * getVerarbeitungsmodus returns an Integer that the test expects to end up as null.
     */
    public static class FremderHeader {
        public String getTransaktionsId() { return "tx3"; }
        public String getApplikationsID() { return "app3"; }
        public Modus getSystemmodus() { return Modus.PRODUKTION; }
        public Integer getVerarbeitungsmodus() { return 1; }
        public FremderBearbeiter getBearbeiter() { return new FremderBearbeiter(); }
    }

    public static class FremderRequest {
        public FremderHeader getHeader() { return new FremderHeader(); }
    }

    @Inject
    LokalerDienst lokalerDienst;

    @Inject
    RestDienst restDienst;

    @Inject
    ServiceContext svcCtx;

    @Test
    void handlerNachAnnotation() {
        // The SOAP handler reads the operation QName and the servlet request from this
        // MessageContext; the REST handler reads remote host and HTTP method from the request
        // mock.
        MessageContext mc = mock(MessageContext.class);
        when(mc.get(MessageContext.WSDL_OPERATION)).thenReturn(new QName("urn:kfoqsdb", "suche"));
        when(mc.get(MessageContext.SERVLET_REQUEST)).thenReturn(request);
        when(wsCtx.getMessageContext()).thenReturn(mc);
        when(request.getRemoteHost()).thenReturn("client.example");
        when(request.getMethod()).thenReturn("POST");

        // The local handler takes no remote host. With no transaction id supplied, a 36-character
        // hex-and-dash id is generated and kept for the later comparison.
        lokalerDienst.lokal();
        assertEquals(LokalerDienst.class.getName() + ".lokal", svcCtx.getServiceId());
        assertNull(svcCtx.getRemoteHost());
        assertTrue(svcCtx.getTransaktionsId().matches("[0-9a-f-]{36}"));
        String transaktionsId = svcCtx.getTransaktionsId();

        // The method-level stereotype wins over the class-level LOCAL type: the remote host is set
        // and the HTTP method lands in the "method" property.
        lokalerDienst.rest();
        assertEquals(LokalerDienst.class.getName() + ".rest", svcCtx.getServiceId());
        assertEquals("client.example", svcCtx.getRemoteHost());
        assertEquals("POST", svcCtx.get("method"));

        // The service id is the QName's toString form "{namespace}localPart". The second
        // getRemoteHost read shows the SOAP handler also takes the host from the servlet request.
        lokalerDienst.soap();
        assertEquals("{urn:kfoqsdb}suche", svcCtx.getServiceId());
        verify(request, times(2)).getRemoteHost();

        // A third host read, and the transaction id generated by the first call is still the same,
        // so later calls in the same request keep it rather than creating a new one.
        restDienst.rest();
        assertEquals(RestDienst.class.getName() + ".rest", svcCtx.getServiceId());
        verify(request, times(3)).getRemoteHost();
        assertEquals(transaktionsId, svcCtx.getTransaktionsId());
    }

    @Test
    void headerWirdKopiert() {
        // A fully set v3 header; toString below shows every field copied and properties left empty
        // by the local handler.
        Bearbeiter bearbeiter = new Bearbeiter();
        bearbeiter.setBearbeiterID("b1");
        bearbeiter.setBenutzerkreis("k1");
        bearbeiter.setTraegerID("t1");
        bearbeiter.setMeldendeStelle("m1");
        bearbeiter.setOrgeinheitID("o1");
        bearbeiter.setBearbeitungsgrund("g1");
        StandardRequestHeader header = new StandardRequestHeader();
        header.setTransaktionsID("tx1");
        header.setApplikationsID("app1");
        header.setSystemmodus("TEST");
        header.setVerarbeitungsmodus("ONLINE");
        header.setBearbeiter(bearbeiter);
        StandardRequest v3 = new StandardRequest();
        v3.setHeader(header);
        lokalerDienst.lokal(v3);
        assertEquals("ServiceContext [serviceId=" + LokalerDienst.class.getName() + ".lokal, transaktionsId=tx1,"
                + " clientApplikationsId=app1, clientSystemmodus=TEST, clientVerarbeitungsmodus=ONLINE, bearbeiterId=b1,"
                + " bearbeiterBenutzerkreis=k1, bearbeiterTraegerId=t1, bearbeiterMeldendeStelle=m1,"
                + " bearbeiterOrgeinheitId=o1, bearbeitungsgrund=g1, remoteHost=null, properties={}]", svcCtx.toString());

        // Only the transaction id and the Bearbeitungsgrund are set. The null asserts show that
        // fields from the previous call, such as app1 and b1, are replaced and not kept.
        at.mimetor.tools.services.io.v4.Bearbeiter bearbeiter4 = new at.mimetor.tools.services.io.v4.Bearbeiter();
        bearbeiter4.setBearbeitungsgrund("g2");
        at.mimetor.tools.services.io.v4.StandardRequestHeader header4 = new at.mimetor.tools.services.io.v4.StandardRequestHeader();
        header4.setTransaktionsID("tx2");
        header4.setBearbeiter(bearbeiter4);
        at.mimetor.tools.services.io.v4.StandardRequest v4 = new at.mimetor.tools.services.io.v4.StandardRequest();
        v4.setHeader(header4);
        lokalerDienst.lokal(v4);
        assertEquals("tx2", svcCtx.getTransaktionsId());
        assertNull(svcCtx.getClientApplikationsId());
        assertNull(svcCtx.getBearbeiterId());
        assertEquals("g2", svcCtx.getBearbeitungsgrund());

        // Values are read from the foreign getters. The Integer processing mode becomes null,
        // while the enum system mode becomes its name.
        lokalerDienst.lokal(new FremderRequest());
        assertEquals("tx3", svcCtx.getTransaktionsId());
        assertEquals("app3", svcCtx.getClientApplikationsId());
        assertEquals("PRODUKTION", svcCtx.getClientSystemmodus());
        assertNull(svcCtx.getClientVerarbeitungsmodus());
        assertEquals("b3", svcCtx.getBearbeiterId());
        assertEquals("t3", svcCtx.getBearbeiterTraegerId());
        assertEquals("o3", svcCtx.getBearbeiterOrgeinheitId());

        // A String has no header, so copying fails and the message names the argument's runtime
        // class.
        InterceptorException e = assertThrows(InterceptorException.class, () -> lokalerDienst.lokal("kein Request"));
        assertEquals("Konnte StandardRequestHeader nicht befüllen: java.lang.String", e.getMessage());
    }

    @Test
    void ohneAnnotationAbgelehnt() throws Exception {
        // Created directly, outside the container, with a mocked InvocationContext for
        // Object.toString, which has no binding on the method or the class. The message names
        // class and method, and proceed is never reached.
        InvocationContext ctx = mock(InvocationContext.class);
        when(ctx.getMethod()).thenReturn(Object.class.getMethod("toString"));
        InterceptorException e = assertThrows(InterceptorException.class,
                () -> new ServiceContextPopulatingInterceptor().populateServiceContext(ctx));
        assertEquals("Could not read ServiceContextPopulating.ServiceType from class java.lang.Object:toString", e.getMessage());
        verify(ctx, never()).proceed();
    }
}
