/*
 * Wraps each HTTP request and response in this package's ESAPI wrapper subclasses and binds them
 * to the current thread for the rest of the filter chain. doFilter passes non-HTTP requests and
 * JSF resource requests straight through and sends all others to secureFilter. init must run
 * first, because it sets the content root the wrapped request may dispatch to and the cookie-less
 * flag handed to the response wrapper. secureFilter sets a default character encoding and no-cache
 * headers, and its finally block clears the thread binding.
 */
package at.mimetor.tools.filters;

import at.mimetor.tools.logging.SLF4J;

import java.io.IOException;
import java.util.Enumeration;

import javax.inject.Inject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.StringUtilities;
import org.owasp.esapi.filters.SecurityWrapperRequest;
import org.owasp.esapi.filters.SecurityWrapperResponse;
import org.slf4j.Logger;

/*
 *  Die Klasse SVSecurityWrapper verwaltet den Request und Response
 *  im ESAPI, dabei wird insbesondere der SVSecurityWrapperRequest 
 *  f\u00fcr die Validitaet der Parameter, etc. benutzt.
 */

public class SVSecurityWrapper implements Filter {

	/**
	 * Filled by container injection with the SLF4J qualifier; every method here logs through it,
	 * so the filter only works where that injection runs.
	 */
	@Inject @SLF4J
	private Logger log;
	
	// relative path rooted to application context
	// (WebApp Root Directory)
	private String allowableResourcesRoot = "WEB-INF";

	// if set, URLs are passed to the container for encoding (session id in the URL)
	private Boolean pvpWithoutCookies = false;

	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
		throws IOException, ServletException {
		
		// Only HTTP requests can be cast and wrapped, so any other request type goes down the
		// chain unchanged.
		if(!(request instanceof HttpServletRequest)){
			chain.doFilter(request, response);
			return;
		}
		HttpServletRequest hrequest = (HttpServletRequest) request;
		// With context path "/app", a URI of "/app/javax.faces.resource/x.css" matches and skips
		// wrapping, while "/app/page.xhtml" does not match and is wrapped.
		if(hrequest.getRequestURI().startsWith(hrequest.getContextPath() + "/javax.faces.resource")){
			log.debug("requests for resources are not using SVSecurityWrapper ({})",  hrequest.getRequestURI());
			chain.doFilter(request, response);
			return;
		}
		secureFilter(hrequest, response, chain);
	}

	protected void secureFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
		throws IOException, ServletException {
		try {
			// Setze Character Encoding auf den in ESAPI konfigurierten Wert, falls keines gesetzt ist
			HttpServletRequest  hrequest  = (HttpServletRequest)  request;
			HttpServletResponse hresponse = (HttpServletResponse) response;
			
			// The encoding is set before anything reads parameters, since logRq below reads them
			// and a later setCharacterEncoding would not affect how they are decoded.
			if (hrequest.getCharacterEncoding() == null) {
				hrequest.setCharacterEncoding(ESAPI.securityConfiguration().getCharacterEncoding());
			}
			// Both wrappers come from overridable factory methods, so a subclass can supply its
			// own wrapper types without changing this flow.
			SecurityWrapperRequest  secureRequest  = getNewRequest(hrequest);
			SecurityWrapperResponse secureResponse = getNewResponse(hresponse);

			// restrict the content that may be dispatched to the allowed root
			secureRequest.setAllowableContentRoot(this.allowableResourcesRoot);

			// set request and response to current thread
			ESAPI.httpUtilities().setCurrentHTTP(secureRequest, secureResponse);
			// Logs the container request and the ESAPI-bound request one after the other so their
			// parameters, headers and cookies can be compared.
			if(log.isDebugEnabled()) {
				log.debug("original request");
				logRq(hrequest);
				log.debug("esapi request");
				logRq(ESAPI.currentRequest());
			}
			// doFilter has already bypassed resource URIs, so this warning is reached only when
			// secureFilter is invoked through another path.
			if(!hrequest.getRequestURI().startsWith(hrequest.getContextPath() + "/javax.faces.resource")){
				ESAPI.httpUtilities().setNoCacheHeaders(ESAPI.currentResponse());
			} else {
				log.warn("Der SVSecurityWrapper sollte nicht f\u00fcr die Anforderung von Ressourcen verwendet werden.");
			}
			// The chain receives the wrappers just bound to the thread, not the container objects.
			chain.doFilter(ESAPI.currentRequest(), ESAPI.currentResponse());
		} catch (Exception e) {
			log.error("Error in SecurityWrapper: " + e.getMessage(), e);
			// The message is stored on the original request so later error handling can read it,
			// and the exception is then rethrown.
			request.setAttribute("message", e.getMessage());
			throw e;
		} finally {
			// Runs on success and on failure, so a reused worker thread never carries the previous
			// request's wrappers.
			ESAPI.httpUtilities().clearCurrent();
		}
	}

	protected SecurityWrapperRequest getNewRequest(final HttpServletRequest hrequest){
		return new SVSecurityWrapperRequest(hrequest);
	}

	protected SecurityWrapperResponse getNewResponse(final HttpServletResponse hresponse){
		// The flag from init decides URL encoding: when it is false, the response wrapper returns
		// URLs without the container's session encoding.
		return new SVSecurityWrapperResponse(hresponse, pvpWithoutCookies);
	}

	public void destroy() {
	}

	/**
	 * Reads the init parameters:
	 *
	 * allowableResourcesRoot: allowed content root (default "WEB-INF")
	 * at.mimetor.tools.filters.SVSecurityWrapper.pvpWithoutCookies: "true" enables pvpWithoutCookies
	 */
	public void init(final FilterConfig filterConfig) throws ServletException {
		// A missing init parameter leaves the "WEB-INF" default in place.
		allowableResourcesRoot = StringUtilities.replaceNull(
			filterConfig.getInitParameter("allowableResourcesRoot"),
			allowableResourcesRoot);
		// Only the exact value "true" sets the flag; an absent or any other value gives false.
		this.pvpWithoutCookies = "true".equals(filterConfig.getInitParameter("at.mimetor.tools.filters.SVSecurityWrapper.pvpWithoutCookies"));
		log.debug("pvpWithoutCookies: {}", pvpWithoutCookies);
	}

	private void logRq(final HttpServletRequest hrequest){
		Cookie[] cookies = hrequest.getCookies();
		Enumeration<String> parameterNames = hrequest.getParameterNames();
		Enumeration<String> headerNames    = hrequest.getHeaderNames();
		log.debug("########## RQ LOG ##########");
		while(parameterNames.hasMoreElements()){
			String paramName = parameterNames.nextElement();
			log.debug("param: {}={}", paramName, hrequest.getParameter(paramName));
		}

		while(headerNames.hasMoreElements()){
			String headerName = headerNames.nextElement();
			log.debug("header: {}={}", headerName, hrequest.getHeader(headerName));
		}
		
		// getCookies returns null when the request carries no cookies, so that case is logged
		// instead of iterated.
		if(null == cookies){
			log.warn("cookies is null");
		} else {
			for(Cookie cookie:cookies){
				log.debug("cookie: {}={}", cookie.getName(), cookie.getValue());
			}
		}
		log.debug("request uri: {}",         hrequest.getRequestURI());
		log.debug("request url: {}",         hrequest.getRequestURL().toString());
		log.debug("request contextPath: {}", hrequest.getContextPath());
		log.debug("accept-encoding: {}",     hrequest.getHeaders("accept-encoding"));
		log.debug("accept-language: {}",     hrequest.getHeaders("accept-language"));
		log.debug("accept: {}",              hrequest.getHeaders("accept"));
		log.debug("parameterMap: {}",        hrequest.getParameterMap());
		log.debug("pathInfo: {}",            hrequest.getPathInfo());
		log.debug("requestedSessionId: {}",  hrequest.getRequestedSessionId());
		log.debug("scheme: {}",              hrequest.getScheme());
		log.debug("serverName: {}",          hrequest.getServerName());
		log.debug("servletPath: {}",         hrequest.getServletPath());
		log.debug("############################");
	}
}
