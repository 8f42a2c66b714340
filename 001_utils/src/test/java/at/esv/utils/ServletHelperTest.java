/*
 * Exercises JspHelper, ServletUtil, FormFactory and ExceptionTools against Mockito mocks of the
 * servlet and JSP API. The request and session mocks are instance fields. JUnit builds a new
 * instance for each test method, so stubbings from one test do not reach another. Each test stubs
 * only the calls the helper makes, then verifies the resulting attributes, headers or output.
 */
package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServletHelperTest {

	private final HttpServletRequest request = mock(HttpServletRequest.class);
	private final HttpSession session = mock(HttpSession.class);

	@Test
	void jspHelper() throws Exception {
		PageContext page = mock(PageContext.class);
		Hashtable daten = new Hashtable();
		daten.put("name", "Huber");
		// Each table entry becomes a page attribute under the same key.
		JspHelper.putHashtableIntoPageContext(daten, page);
		verify(page).setAttribute("name", "Huber");

		ServletContext context = mock(ServletContext.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		RequestDispatcher dispatcher = mock(RequestDispatcher.class);
		when(context.getRequestDispatcher("/seite.jsp")).thenReturn(dispatcher);
		JspHelper.gotoPage(context, "/seite.jsp", request, response);
		verify(dispatcher).forward(request, response);

		when(context.getResource("/")).thenReturn(new URL("file:/srv/kfoqsdb/"));
		// The context name is the last path segment of the URL the context returns for its root
		// resource.
		assertEquals("kfoqsdb", JspHelper.getContextName(context));

		when(session.getId()).thenReturn("S1");
		when(request.getSession(false)).thenReturn(session);
		when(request.isRequestedSessionIdFromCookie()).thenReturn(true);
		// When the session id came from a cookie, the suffix is empty; otherwise it is
		// ;jsessionid= followed by the id.
		assertEquals("", JspHelper.getSessionIdEncoded(request));
		when(request.isRequestedSessionIdFromCookie()).thenReturn(false);
		assertEquals(";jsessionid=S1", JspHelper.getSessionIdEncoded(request));

		when(request.getCookies()).thenReturn(new Cookie[] {new Cookie("b", "2"), new Cookie("b", "3")});
		// With duplicate names the first cookie wins; an unknown name gives null.
		assertEquals("2", JspHelper.getCookieValue(request, "b"));
		assertNull(JspHelper.getCookieValue(request, "c"));
	}

	@Test
	void parameterUndFormulare() {
		when(request.getParameterNames()).thenReturn(new Vector(java.util.Arrays.asList("a", "geheim", "b")).elements());
		when(request.getParameter("a")).thenReturn("x y");
		when(request.getParameter("b")).thenReturn("ä&");
		// The excluded name is dropped and values are form-encoded as UTF-8: a space becomes +,
		// the umlaut becomes two percent-encoded bytes and & becomes %26.
		assertEquals("a=x+y&b=%C3%A4%26", ServletUtil.getAllParameters(request, new String[] {"geheim"}));

		HttpServletResponse response = mock(HttpServletResponse.class);
		FormFactory.disableCaching(response);
		verify(response).setHeader("Cache-Control", "no-cache");
		verify(response).setHeader("Pragma", "no-cache");
		// Expires is set as a date header with the value zero.
		verify(response).setDateHeader("Expires", 0);

		PageContext page = mock(PageContext.class);
		// The ten digits are split into the first four for NNNN, then pairs for TT, MM and JJ.
		// Each attribute is named prefix plus part, and the whole number stays under the bare
		// prefix.
		FormFactory.splitVsnrIntoPageContext("1237010180", "vsnr", page);
		verify(page).setAttribute("vsnrNNNN", "1237");
		verify(page).setAttribute("vsnrTT", "01");
		verify(page).setAttribute("vsnrMM", "01");
		verify(page).setAttribute("vsnrJJ", "80");
		verify(page).setAttribute("vsnr", "1237010180");
		// For a dotted date the number part is empty, the month comes from the middle group and JJ
		// from the last two digits of the year. The suffix is appended after each part name.
		FormFactory.splitVsnrMitEndeIntoPageContext("01.02.1985", "gd", "_2", page);
		verify(page).setAttribute("gdNNNN_2", "");
		verify(page).setAttribute("gdMM_2", "02");
		verify(page).setAttribute("gdJJ_2", "85");
	}

	@Test
	void exceptionLog(@TempDir File dir) throws Exception {
		when(request.getRequestURI()).thenReturn("/kfoqsdb/suche");
		when(request.getSession(false)).thenReturn(session);
		when(session.getId()).thenReturn("S1");
		when(session.getAttributeNames()).thenReturn(Collections.enumeration(Collections.singleton("benutzer")));
		when(session.getAttribute("benutzer")).thenReturn("huber");
		// With no headers, only the session and parameter sections carry data.
		when(request.getHeaderNames()).thenReturn(Collections.emptyEnumeration());
		when(request.getParameterNames()).thenReturn(Collections.enumeration(Collections.singleton("vsnr")));
		when(request.getParameter("vsnr")).thenReturn("1237010180");
		ExceptionTools.writeExceptionLog(dir.getPath(), request, new IllegalStateException("kaputt"));

		File[] logs = dir.listFiles();
		assertEquals(1, logs.length);
		// The file name starts with the calling class's name and unknown, and the rest varies. The
		// name is passed as the assertion message so a failure shows it.
		assertTrue(logs[0].getName().startsWith("at.esv.utils.ServletHelperTest-unknown-"), logs[0].getName());
		String log = Files.readString(logs[0].toPath());
		for (String zeile : new String[] {"class: at.esv.utils.ServletHelperTest", "message: kaputt",
				"request: /kfoqsdb/suche", "benutzer = huber", "vsnr = 1237010180",
				"java.lang.IllegalStateException: kaputt"})
			assertTrue(log.contains(zeile), zeile);
	}
}
