/*
 * Rebuilds a URL query string from a request's parameters, leaving out the given names: with a=1,
 * b=x y and omit list {"b"}, the result is "a=1". Only the first value of a multi-valued parameter
 * is used, through getParameter. Names follow the order of getParameterNames, '&' goes only
 * between pairs, and a null omit list keeps every parameter.
 */
package at.esv.utils;

import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class ServletUtil {

    public static String getAllParameters(HttpServletRequest request,
                                          String[] omitParameterNames) {

        StringBuffer buffer = new StringBuffer();

        Enumeration parameterNames = request.getParameterNames();

        int parameterCount = 0;
        while (parameterNames.hasMoreElements()) {
            String paramname = (String)parameterNames.nextElement();

            if (!(StringFactory.isMember(paramname,omitParameterNames))) {

                String paramvalue = request.getParameter(paramname);

                if (parameterCount>0) {
                    buffer.append("&");
                }

                // This URLEncoder.encode overload uses the platform default charset, for names and
                // values alike.
                buffer.append(URLEncoder.encode(paramname));
                buffer.append("=");
                buffer.append(URLEncoder.encode(paramvalue));

                parameterCount++;
            }
        }

        return buffer.toString();
    }
}
