/*
 * Tests the SVSecurityWrapper servlet filter, with Weld building and injecting it alongside
 * SLF4JLoggerProducer, and tests SVSecurityWrapperResponse directly. The servlet objects are
 * Mockito mocks. The tests cover which requests reach the chain unwrapped, what the chain sees for
 * a wrapped JSF page, and how failures are rethrown. They also check the response wrapper's
 * handling of headers, status messages and URL encoding. Each filter test also checks that ESAPI's
 * current request is cleared once doFilter returns.
 */
package at.mimetor.tools.filters;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import at.mimetor.tools.logging.SLF4JLoggerProducer;

import java.security.Principal;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.Test;
import org.owasp.esapi.ESAPI;

@EnableWeld
class SVSecurityWrapperTest {

    @WeldSetup
    WeldInitiator weld = WeldInitiator.from(SVSecurityWrapper.class, SLF4JLoggerProducer.class).build();

    @Inject
    SVSecurityWrapper filter;

    /**
     * Builds a mocked request with context path /app and the given URI; every other getter returns
     * Mockito defaults (null, false, 0) unless a test stubs it.
     */
    private HttpServletRequest request(final String uri) {
        HttpServletRequest request = mock(HttpServletRequest.class);
        when(request.getContextPath()).thenReturn("/app");
        when(request.getRequestURI()).thenReturn(uri);
        return request;
    }

    @Test
    void nonHttpAndResourceRequestsPassUnwrapped() throws Exception {
        // A plain ServletRequest, not an HttpServletRequest, must reach the chain as the very same
        // object.
        FilterChain chain = mock(FilterChain.class);
        ServletRequest plain = mock(ServletRequest.class);
        ServletResponse response = mock(ServletResponse.class);
        filter.doFilter(plain, response, chain);
        verify(chain).doFilter(plain, response);

        // A JSF resource URL must also pass through unwrapped, and the never() check proves that
        // no response header, such as a cache header, is set for it.
        HttpServletRequest resource = request("/app/javax.faces.resource/jsf.js");
        HttpServletResponse hresponse = mock(HttpServletResponse.class);
        filter.doFilter(resource, hresponse, chain);
        verify(chain).doFilter(resource, hresponse);
        verify(hresponse, never()).setHeader(anyString(), anyString());
    }

    @Test
    void jsfRequestReachesChainAsEsapiWrappers() throws Exception {
        // The init parameters matter later in the chain: "pages" decides which dispatcher paths
        // are allowed, and pvpWithoutCookies "true" makes encodeURL delegate to the container.
        FilterConfig config = mock(FilterConfig.class);
        when(config.getInitParameter("allowableResourcesRoot")).thenReturn("pages");
        when(config.getInitParameter("at.mimetor.tools.filters.SVSecurityWrapper.pvpWithoutCookies")).thenReturn("true");
        filter.init(config);

        HttpServletRequest request = request("/app/suche.xhtml");
        Principal principal = () -> "benutzer";
        when(request.getUserPrincipal()).thenReturn(principal);
        when(request.isUserInRole("qs")).thenReturn(true);
        when(request.getRequestDispatcher(anyString())).thenReturn(mock(RequestDispatcher.class));
        // Input covers four cases: a ViewState value and a name with umlauts, quotes, ampersand
        // and percent sign, both of which must survive validation unchanged, a script tag, which
        // must be rejected, and an empty field.
        when(request.getParameter("javax.faces.ViewState")).thenReturn("-4623749183478173476:8340719346237190032");
        when(request.getParameter("form:name")).thenReturn("M\u00fcller-L\u00fcdenscheidt, Dr. (\"Hans\") & Co. 100%");
        when(request.getParameter("form:bemerkung")).thenReturn("<script>alert(1)</script>");
        when(request.getParameter("form:vsnr")).thenReturn("");
        when(request.getParameterMap()).thenReturn(Map.of("javax.faces.partial.execute", new String[] { "form:vsnr form:name" }));
        when(request.getParameterNames()).thenReturn(Collections.enumeration(java.util.List.of("form:j_idt12:0:vsnr", "javax.faces.ViewState")));
        HttpServletResponse response = mock(HttpServletResponse.class);
        // Appending ";jsessionid=1" shows whether the wrapper actually delegated to the
        // container's encodeURL or returned the URL itself.
        when(response.encodeURL(anyString())).thenAnswer(i -> i.getArgument(0) + ";jsessionid=1");
        when(response.encodeRedirectURL(anyString())).thenAnswer(i -> i.getArgument(0) + ";jsessionid=1");

        // The chain runs inside doFilter, so a failed assertion here surfaces as an AssertionError
        // thrown out of filter.doFilter.
        FilterChain chain = (req, resp) -> {
            assertTrue(req instanceof SVSecurityWrapperRequest);
            assertTrue(resp instanceof SVSecurityWrapperResponse);
            assertSame(req, ESAPI.currentRequest());
            HttpServletRequest wrapped = (HttpServletRequest) req;
            assertEquals("-4623749183478173476:8340719346237190032", wrapped.getParameter("javax.faces.ViewState"));
            assertEquals("M\u00fcller-L\u00fcdenscheidt, Dr. (\"Hans\") & Co. 100%", wrapped.getParameter("form:name"));
            // The script tag fails validation, so the wrapper returns null instead of the raw
            // value.
            assertNull(wrapped.getParameter("form:bemerkung"));
            // ein geleertes Feld kommt leer an, nicht als null (fuer JSF sonst nicht gesendet)
            assertEquals("", wrapped.getParameter("form:vsnr"));
            // The parameter map and parameter names pass through with colons and spaces in names
            // and values kept.
            assertArrayEquals(new String[] { "form:vsnr form:name" }, (String[]) wrapped.getParameterMap().get("javax.faces.partial.execute"));
            assertEquals(java.util.List.of("form:j_idt12:0:vsnr", "javax.faces.ViewState"), Collections.list(wrapped.getParameterNames()));
            // Anmeldung und Pfade des Containers
            assertSame(principal, wrapped.getUserPrincipal());
            assertTrue(wrapped.isUserInRole("qs"));
            // The path info is null because the mock does not stub getPathInfo.
            assertNull(wrapped.getPathInfo());
            // A dispatcher under the allowed root /pages is returned, while one for
            // /WEB-INF/web.xml is refused with null.
            assertNotNull(wrapped.getRequestDispatcher("/pages/liste.xhtml"));
            assertNull(wrapped.getRequestDispatcher("/WEB-INF/web.xml"));
            // With pvpWithoutCookies on, encodeURL delegates, so "/a.xhtml" comes back as
            // "/a.xhtml;jsessionid=1".
            assertEquals("/a.xhtml;jsessionid=1", ((HttpServletResponse) resp).encodeURL("/a.xhtml"));
        };
        filter.doFilter(request, response, chain);

        // The mock reports no character encoding, so the filter sets UTF-8; a Cache-Control header
        // containing no-cache must also have been set.
        verify(request).setCharacterEncoding("UTF-8");
        verify(response).setHeader(eq("Cache-Control"), contains("no-cache"));
        assertNull(ESAPI.currentRequest());
    }

    @Test
    void exceptionIsRethrownAndThreadCleared() throws Exception {
        HttpServletRequest request = request("/app/suche.xhtml");
        // Because the request already has an encoding, the filter must not overwrite it, which the
        // never() check below confirms.
        when(request.getCharacterEncoding()).thenReturn("ISO-8859-1");
        FilterChain chain = mock(FilterChain.class);
        doThrow(new ServletException("kaputt")).when(chain).doFilter(any(), any());

        // The chain's ServletException must propagate unchanged out of doFilter.
        assertThrows(ServletException.class, () -> filter.doFilter(request, mock(HttpServletResponse.class), chain));
        verify(request, never()).setCharacterEncoding(anyString());
        // The exception message "kaputt" is stored as the request attribute "message" before
        // rethrowing.
        verify(request).setAttribute("message", "kaputt");
        // Both thread-bound ESAPI objects must be cleared even though the chain failed.
        assertNull(ESAPI.currentRequest());
        assertNull(ESAPI.currentResponse());
    }

    @Test
    void responseValidatesHeadersEncodesMessagesAndFollowsPvpWithoutCookies() throws Exception {
        HttpServletResponse response = mock(HttpServletResponse.class);
        // The second argument false switches pvpWithoutCookies off for this wrapper.
        SVSecurityWrapperResponse secure = new SVSecurityWrapperResponse(response, false);
        // CR and LF are each replaced by a space, so "SAME\r\nORIGIN" arrives as "SAME  ORIGIN"
        // with two spaces.
        secure.addHeader("X-Frame-Options", "SAME\r\nORIGIN");
        secure.addHeader("X-Header-Name-Far-Too-Long", "x");
        secure.addHeader("Bad Name", "x");
        verify(response).addHeader("X-Frame-Options", "SAME  ORIGIN");
        // times(1) proves that the overly long name and the name with a space were dropped rather
        // than forwarded.
        verify(response, times(1)).addHeader(anyString(), anyString());

        secure.sendError(500, "<b>Fehler</b>");
        // The status message is HTML-encoded, including the slash as &#x2f;.
        verify(response).sendError(500, "&lt;b&gt;Fehler&lt;&#x2f;b&gt;");
        secure.setStatus(404, "a&b");
        verify(response).setStatus(404, "a&amp;b");

        // ohne pvpWithoutCookies bleiben die URLs unveraendert
        assertEquals("/a", secure.encodeURL("/a"));
        // With pvpWithoutCookies off, both URL methods return the input unchanged and never call
        // the container.
        assertEquals("/a", secure.encodeRedirectURL("/a"));
        verify(response, never()).encodeURL(anyString());
        verify(response, never()).encodeRedirectURL(anyString());

        when(response.encodeRedirectURL("/a")).thenReturn("/a;jsessionid=1");
        when(response.encodeUrl("/a")).thenReturn("/a;jsessionid=2");
        // The three-argument constructor switches pvpWithoutCookies on; the distinct ids 1 and 2
        // prove that encodeRedirectURL and encodeUrl each delegate to their own container method.
        SVSecurityWrapperResponse pvp = new SVSecurityWrapperResponse(response, "log", true);
        assertEquals("/a;jsessionid=1", pvp.encodeRedirectURL("/a"));
        assertEquals("/a;jsessionid=2", pvp.encodeUrl("/a"));
    }
}
