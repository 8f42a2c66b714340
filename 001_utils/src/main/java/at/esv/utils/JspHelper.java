/*
 * Servlet and JSP helpers for copying a table into page attributes, forwarding a request, building
 * a ";jsessionid=" URL suffix, deriving the context name and reading cookies. Each method works on
 * its own arguments. Forwarding and context-name failures are printed rather than thrown.
 */
package at.esv.utils;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * Eigene Jsp-Funktionen.
 */
public class JspHelper
{
	public static PageContext putHashtableIntoPageContext(Hashtable datatable, PageContext pageContext)
	{
		String key;
		Enumeration keys = datatable.keys();

		while (keys.hasMoreElements())
		{
			// Keys must be Strings or this cast throws ClassCastException; each entry goes into
			// page scope, replacing an attribute of the same name.
			key = (String) keys.nextElement();

			pageContext.setAttribute(key, datatable.get(key));
		}
		// The same pageContext is returned so calls can be chained.
		return pageContext;
	}

    public static void gotoPage(ServletContext context, String address, HttpServletRequest request, HttpServletResponse response)
    {
       try
       {
          // Any failure here, including a path with no dispatcher, is only printed, so the caller
          // gets no signal that nothing was forwarded.
          RequestDispatcher dispatcher = context.getRequestDispatcher(address);
          dispatcher.forward(request, response);
       }
       catch (Exception e)
       {
          e.printStackTrace();
       }
    }

    public static String getSessionIdEncoded(HttpServletRequest request)
    {
    	return getSessionIdEncoded2(request, false);
    }

	/**
	 * @param forced Wenn auf true gesetzt, so wird im jeden Fall die sessionid angehängt
	 */
    public static String getSessionIdEncoded2(HttpServletRequest request, boolean forced)
    {
    	String result = "";
    	// The suffix is needed only when the session id did not come from a cookie, and forced
    	// adds it anyway; with no existing session the result stays "".
    	if (!request.isRequestedSessionIdFromCookie() || forced)
    	{
			HttpSession mysession = request.getSession(false);
			if (mysession != null)
			{
				StringBuffer mybuffer = new StringBuffer();
				mybuffer.append(";jsessionid=");
				mybuffer.append(mysession.getId());
				result = mybuffer.toString();
			}
    	}
		return result;
	 }

	/**
	 * Holt den Namen des Context, extrahiert
	 * das also aus der URL des Context.
	 */
	public static String getContextName(ServletContext context)
	{
		String contextName = null;
		try
		{
			String contextUrl = context.getResource("/").toString();
			// The resource URL of "/" is cut at '/' with StringFactory helpers to leave one path
			// segment as the name; a MalformedURLException leaves null.
			contextName = StringFactory.FLeft(StringFactory.FRight(StringFactory.FRight(contextUrl, "/"), "/"), "/");
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}

		return contextName;
	}

	/**
	 * Holt einen Cookie-Wert aus den mitgesendeten Http-Daten.
	 * Wenn kein Cookie mit diesem Namen vorhanden ist, wird null zurückgegeben.
	 */
	public static String getCookieValue(HttpServletRequest request, String name)
	{
		boolean found = false;

		String result = null;
		Cookie[] cookies = request.getCookies();
		if (cookies != null)
		{
			// The loop stops at the first matching name; equals makes the match case-sensitive,
			// and no cookies or no match leaves null.
			for (int i=0; (!found) && (i<cookies.length); i++)
			{
				if (cookies[i].getName().equals(name))
				{
					found = true;
					result = cookies[i].getValue();
				}
			}
		}
		return result;

	}

}
