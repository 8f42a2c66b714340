package at.mimetor.tools.filters;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.owasp.esapi.StringUtilities;
import org.owasp.esapi.errors.ValidationException;
import org.owasp.esapi.filters.SecurityWrapperResponse;

public class SVSecurityWrapperResponse extends SecurityWrapperResponse {

	/**
	 * This is the ESAPI logger, not the SLF4J logger used by the filter.
	 */
	private final Logger logger = ESAPI.getLogger("SecurityWrapperResponse");
	private boolean returnUnencodedUrl = false;

	public SVSecurityWrapperResponse(final HttpServletResponse response, final String mode) {
		super(response, mode);
	}

	public SVSecurityWrapperResponse(final HttpServletResponse response, final String mode, final boolean pvpWithoutCookies) {
		super(response, mode);
		// The flag is inverted here: pvpWithoutCookies=false gives returnUnencodedUrl=true, so
		// URLs come back untouched. With true, the container may add the session id.
		returnUnencodedUrl = !pvpWithoutCookies;
	}

	/**
	 * Constructors without the flag keep returnUnencodedUrl false, so the container always encodes
	 * URLs.
	 */
	public SVSecurityWrapperResponse(final HttpServletResponse response) {
		super(response);
	}

	public SVSecurityWrapperResponse(final HttpServletResponse response, final boolean pvpWithoutCookies) {
		super(response);
		returnUnencodedUrl = !pvpWithoutCookies;
	}

	private HttpServletResponse getHttpServletResponse() {
		return (HttpServletResponse)super.getResponse();
	}

	/**
	 * Passes the status code directly to the wrapped response.
	 */
	@Override
	public void sendError(final int sc) throws IOException {
		// This calls the wrapped response directly instead of the superclass implementation.
		getHttpServletResponse().sendError(sc);
	}

	/**
	 * Passes the status code to the wrapped response with the message HTML-encoded.
	 */
	@Override
	public void sendError(final int sc, final String msg) throws IOException {
		// The message is HTML-encoded because the container may render it into an error page.
		getHttpServletResponse().sendError(sc, ESAPI.encoder().encodeForHTML(msg));
	}

	/**
	 * Passes the status code directly to the wrapped response.
	 */
	@Override
	public void setStatus(final int sc) {
		getHttpServletResponse().setStatus(sc);
	}

	/**
	 * Passes the status code to the wrapped response with the message HTML-encoded.
	 *
	 * @deprecated use response.sendError(int, String) instead
	 */
	@Override
	@Deprecated
	public void setStatus(final int sc, final String sm) {
		getHttpServletResponse().setStatus(sc, ESAPI.encoder().encodeForHTML(sm));
	}

	/**
	 * Returns the URL unchanged unless pvpWithoutCookies is set, otherwise lets the container encode it.
	 */
	@Override
	public String encodeRedirectUrl(String url) {
		if (returnUnencodedUrl) { return url; }
		return getHttpServletResponse().encodeRedirectUrl(url);
	}

	/**
	 * Returns the URL unchanged unless pvpWithoutCookies is set, otherwise lets the container encode it.
	 */
	@Override
	public String encodeRedirectURL(String url) {
		if (returnUnencodedUrl) { return url; }
		return getHttpServletResponse().encodeRedirectURL(url);
	}

	/**
	 * Returns the URL unchanged unless pvpWithoutCookies is set, otherwise lets the container encode it.
	 */
	@Override
	public String encodeUrl(String url) {
		if (returnUnencodedUrl) { return url; }
		return getHttpServletResponse().encodeUrl(url);
	}

	/**
	 * Returns the URL unchanged unless pvpWithoutCookies is set, otherwise lets the container encode it.
	 */
	public String encodeURL(String url) {
		if (returnUnencodedUrl) { return url; }
		return getHttpServletResponse().encodeURL(url);
	}

	/**
	 * Adds the header after stripping control characters and validating name and value;
	 * invalid headers are logged and not added.
	 */
	@Override
	public void addHeader(String name, String value) {
		try {
			// Control characters are stripped before validation, so a value containing CR/LF is
			// shortened rather than rejected.
			String strippedName  = StringUtilities.stripControls(name);
			String strippedValue = StringUtilities.stripControls(value);
			// Header names are limited to 20 characters and must not be empty. Values are limited
			// by the configured maximum header size.
			String safeName      = ESAPI.validator().getValidInput("addHeader", strippedName, "HTTPHeaderName", 20, false);
			String safeValue     = ESAPI.validator().getValidInput("addHeader", strippedValue, "HTTPHeaderValue", ESAPI.securityConfiguration().getMaxHttpHeaderSize(), false);
			getHttpServletResponse().addHeader(safeName, safeValue);
		} catch (ValidationException e) {
			// A rejected header is only logged. The caller gets no exception and the header is
			// simply missing.
			logger.warning(Logger.SECURITY_FAILURE, "Attempt to add invalid header denied", e);
		}
	}
}
