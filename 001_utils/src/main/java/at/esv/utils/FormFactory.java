/*
 * Sets HTTP caching headers on servlet responses and splits a vsnr value into parts stored as page
 * attributes for JSPs. Both split methods parse the value the same way and differ only in the
 * attribute names they use.
 */
package at.esv.utils;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

public class FormFactory
{
	public static void disableCaching(HttpServletResponse response)
	{
		/**
		 * Verhindert das cachen von Browser und Cacheserver
		 */
		response.setHeader("Cache-Control", "no-cache"); // HTTP 1.1

		response.setHeader("Pragma", "no-cache"); // HTTP 1.0

		// 0 is the epoch, so proxies treat the response as already expired.
		response.setDateHeader("Expires", 0); // Prevents caching at the proxy
														  // server

	}

	/**
	 * Erlaubt das cachen von Browser und Cacheserver
	 */
	public static void enableCaching(HttpServletResponse response)
	{
		response.setHeader("Cache-Control", "cache"); // HTTP 1.1

		response.setHeader("Pragma", "cache"); // HTTP 1.0

	}

	public static void splitVsnrIntoPageContext(String vsnr, String fieldname, PageContext pageContext)
	{
		// Null or empty input sets no attributes; a value shorter than 10 characters throws
		// StringIndexOutOfBoundsException.
		if (vsnr != null && vsnr.length() > 0)
		{
			String vsnrNNNN = null;
			String vsnrTT = null;
			String vsnrMM = null;
			String vsnrJJ = null;

			// With a dot, e.g. "12.34.5678", TT="12", MM="34", JJ="78" and NNNN is empty; without
			// one, e.g. "1234567890", NNNN="1234", TT="56", MM="78", JJ="90".
			if (vsnr.indexOf(".") >= 0)
			{
				vsnrNNNN = "";
				vsnrTT = vsnr.substring(0, 2);
				vsnrMM = vsnr.substring(3, 5);
				vsnrJJ = vsnr.substring(8, 10);
			}
			else
			{
				vsnrNNNN = vsnr.substring(0, 4);
				vsnrTT = vsnr.substring(4, 6);
				vsnrMM = vsnr.substring(6, 8);
				vsnrJJ = vsnr.substring(8, 10);
			}

			// Names are fieldname plus a part suffix, e.g. "vsnrTT" for fieldname "vsnr"; the
			// two-argument setAttribute stores in page scope.
			pageContext.setAttribute(fieldname + "NNNN", vsnrNNNN);
			pageContext.setAttribute(fieldname + "TT", vsnrTT);
			pageContext.setAttribute(fieldname + "MM", vsnrMM);
			pageContext.setAttribute(fieldname + "JJ", vsnrJJ);

			pageContext.setAttribute(fieldname, vsnr);
		}
	}

	public static void splitVsnrMitEndeIntoPageContext(String vsnr, String fieldname, String fieldname_ende, PageContext pageContext)
	{
		if (vsnr != null && vsnr.length() > 0)
		{
			String vsnrNNNN = null;
			String vsnrTT = null;
			String vsnrMM = null;
			String vsnrJJ = null;

			if (vsnr.indexOf(".") >= 0)
			{
				vsnrNNNN = "";
				vsnrTT = vsnr.substring(0, 2);
				vsnrMM = vsnr.substring(3, 5);
				vsnrJJ = vsnr.substring(8, 10);
			}
			else
			{
				vsnrNNNN = vsnr.substring(0, 4);
				vsnrTT = vsnr.substring(4, 6);
				vsnrMM = vsnr.substring(6, 8);
				vsnrJJ = vsnr.substring(8, 10);
			}

			// fieldname_ende follows the part suffix: fieldname "vsnr" with "_2" gives "vsnrTT_2",
			// and "vsnr_2" for the whole value.
			pageContext.setAttribute(fieldname + "NNNN" + fieldname_ende, vsnrNNNN);
			pageContext.setAttribute(fieldname + "TT" + fieldname_ende, vsnrTT);
			pageContext.setAttribute(fieldname + "MM" + fieldname_ende, vsnrMM);
			pageContext.setAttribute(fieldname + "JJ" + fieldname_ende, vsnrJJ);

			pageContext.setAttribute(fieldname + fieldname_ende, vsnr);
		}
	}

}
