package at.mimetor.tools.filters;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

import org.owasp.esapi.filters.SecurityWrapperRequest;

/**
 * Der Request-Wrapper des SVSecurityWrapper: Parameter, Header, Cookies und Pfade werden wie im
 * SecurityWrapperRequest des ESAPI validiert (Muster in esapi/validation.properties).
 *
 * Die Anmeldung macht der Container, nicht der Authenticator des ESAPI: Principal, Benutzer und
 * Rollen kommen daher vom urspruenglichen Request.
 */
public class SVSecurityWrapperRequest extends SecurityWrapperRequest {

	/**
	 * Wraps the container's request; the ESAPI wrapper validates what the application reads from
	 * it.
	 */
	public SVSecurityWrapperRequest(final HttpServletRequest request) {
		super(request);
	}

	/**
	 * The original request, unvalidated. Only the overrides below read through it.
	 */
	private HttpServletRequest getHttpServletRequest() {
		return (HttpServletRequest) super.getRequest();
	}

	/**
	 * Wie im SecurityWrapperRequest validiert; ein leer gesendetes Feld bleibt aber leer (""), statt wie dort
	 * null zu werden: sonst gilt es fuer JSF als nicht gesendet, und ein geleertes Eingabefeld behielte seinen
	 * alten Wert.
	 */
	@Override
	public String getParameter(final String name) {
		String value = super.getParameter(name);
		// Only an original value of exactly "" is restored. A non-empty value that failed
		// validation stays null.
		if (value == null && "".equals(getHttpServletRequest().getParameter(name))) {
			return "";
		}
		return value;
	}

	@Override
	public Principal getUserPrincipal() {
		// The container's login: ESAPI's Authenticator has no user here.
		return getHttpServletRequest().getUserPrincipal();
	}

	@Override
	public String getRemoteUser() {
		return getHttpServletRequest().getRemoteUser();
	}

	@Override
	public boolean isUserInRole(final String role) {
		return getHttpServletRequest().isUserInRole(role);
	}
}
