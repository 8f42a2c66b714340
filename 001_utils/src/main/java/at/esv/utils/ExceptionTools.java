/*
 * Formats exceptions as text and writes one log file per incident. getStackTrace renders a trace
 * into a string. writeExceptionLog uses it twice: once on a throwaway exception to find the
 * calling class for the file name, and once for the reported exception. When a request is given,
 * it also writes request, session, header and parameter details.
 */
package at.esv.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ExceptionTools
{
	/**
	 * Liefert den Stacktrace der Exception als String.
	 */
	public static String getStackTrace(Exception e)
	{
		java.io.ByteArrayOutputStream bout = new java.io.ByteArrayOutputStream();
		java.io.PrintWriter pw = new java.io.PrintWriter(bout);
		e.printStackTrace(pw);
		pw.flush(); pw.close();
		// Decoded with the platform default charset, the same one the PrintWriter used to write
		// the bytes.
		return bout.toString();
	}

	public static String ExceptionToString(java.lang.Exception e)
	{
		return ExceptionTools.getStackTrace(e);
	}

	public static void writeExceptionLog(String logpath, HttpServletRequest request, Exception e)
	{
		String callermethod = new String("unknown");
		int callerLineNo = 0;
		try
		{
			// The exception is created here, so the first frame of its trace is this method and
			// the caller is a later frame; that is why the class name is cut from this trace
			// rather than taken from e.
			throw new Exception();
		}
		catch (Exception checke)
		{
			// den Aufrufer aus dem eigenen Stacktrace ermitteln
			String exceptionTrace = ExceptionTools.getStackTrace(checke);
			// The StringFactory cuts at "at ", "(" and "." reduce the trace text to the calling
			// class name that goes into the file name.
			String callerclass = StringFactory.FRight(exceptionTrace, "at ");
			callerclass = StringFactory.FRight(callerclass, "at ");
			callerclass = StringFactory.FLeft(callerclass, "(");
			callerclass = StringFactory.FLeftBack(callerclass, ".");

			Date now = new java.util.Date();
			java.text.SimpleDateFormat dateformat = new java.text.SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
			// Math.random() adds a suffix such as 0.4172, so two logs from the same class within
			// the same second still get distinct file names.
			String filename = logpath + "/" + callerclass + "-" + callermethod + "-" + dateformat.format(now) + "-" + Math.random() + ".log";
			PrintWriter pw = null;
			try
			{
				// A missing or unwritable log directory makes this throw FileNotFoundException, an
				// IOException, so the trace is printed and no log is written.
				pw = new PrintWriter (new FileOutputStream (filename));
			pw.println("=====================");
			pw.println("Exception");
			pw.println("=====================");
			pw.println("class: " + callerclass);
			pw.println("method: " + callermethod);
			pw.println("line: " + callerLineNo);

			pw.println();
			pw.println("message: " + e.getMessage());
			pw.println();

			if (request != null)
			{
				pw.println("=====================");
				pw.println("request: " + request.getRequestURI());

				pw.println("=====================");
				pw.println("ip: " + request.getRemoteAddr());
				pw.println("host: " + request.getRemoteHost());
				pw.println("user: " + request.getRemoteUser());

				// false keeps logging from creating a session; without an existing session only
				// the session-valid flag is written.
				HttpSession session = request.getSession(false);
				if (session != null)
				{
					pw.println();
					pw.println("=====================");
					pw.println("session: " + session.getId());
					pw.println("=====================");

					java.util.Enumeration attributeNames = session.getAttributeNames();
					while (attributeNames.hasMoreElements())
					{
						String name = (String)attributeNames.nextElement();
						// Each attribute value is written through its toString().
						pw.println(name + " = " + session.getAttribute(name));
					}
				}
				pw.println("session valid: " + request.isRequestedSessionIdValid());
				pw.println();

				pw.println("=====================");
				pw.println("Headers:");
				pw.println("=====================");
				java.util.Enumeration headerNames = request.getHeaderNames();
				while (headerNames.hasMoreElements())
				{
					String headername = (String)headerNames.nextElement();
					// getHeader gives only the first value of a repeated header, and getParameter
					// below likewise gives only the first value of a repeated parameter.
					String value = request.getHeader(headername);
					pw.println(headername + " = " + value);
				}
				pw.println();

				pw.println("=====================");
				pw.println("Parameters: ");
				pw.println("=====================");
				java.util.Enumeration parameterNames = request.getParameterNames();
				while (parameterNames.hasMoreElements())
				{
					String parametername = (String)parameterNames.nextElement();
					String value = request.getParameter(parametername);
					pw.println(parametername + " = " + value);
				}

			}
			pw.println();
			pw.println("=====================");
			pw.println("Exception stacktrace");
			pw.println("=====================");

			pw.println(ExceptionTools.ExceptionToString(e));

			pw.close();
			}
			catch (IOException ie)
			{
				ie.printStackTrace();
			}
			finally
			{
				// also closed when writing the request or session details throws
				if (pw != null) pw.close();
			}
		}
	}
}
