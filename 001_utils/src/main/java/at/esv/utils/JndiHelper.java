/*
 * Looks up String environment entries under java:comp/env/, creating one InitialContext on first
 * use and reusing it. A failed lookup returns null.
 */
package at.esv.utils;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JndiHelper
{
	protected static InitialContext ic = null;

	public static String getEnvEntryAsString(String entryname)
	{
		String result = null;
		try
		{
			if (ic == null)
			{
				ic = new InitialContext();
			}
			result = (String) ic.lookup("java:comp/env/" + entryname);
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
		}
		return result;
	}

}
