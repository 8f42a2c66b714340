/*
 * Holds a single DbConnectionBroker in a static field, built from servlet context init parameters
 * by the first construction that finds it null. Later instances reuse that broker and only hand it
 * out through getDbConnectionBroker.
 */
package at.esv.utils;

import java.io.IOException;

import javax.servlet.ServletContext;

public class GlobalDbBroker
{
	/**
	 * Shared by every instance; stays null until a construction succeeds.
	 */
	protected static DbConnectionBroker myBroker = null;

	public GlobalDbBroker(ServletContext context)
	{
		if (myBroker == null)
		{
			String DBConnectionDriver = context.getInitParameter("DBConnectionDriver");
			String DBConnectionUrl = context.getInitParameter("DBConnectionUrl");
			String DBConnectionUser = context.getInitParameter("DBConnectionUser");
			String DBConnectionPassword = context.getInitParameter("DBConnectionPassword");
			String DBConnectionLogfile = context.getInitParameter("DBConnectionLogfile");
			String DBConnectionPrepStmtsFilename = context.getInitParameter("DBConnectionPrepStmtsFilename");

			// A missing or non-numeric min, max or time parameter throws NumberFormatException
			// here, before any broker is built.
			int DBConnectionminConns = (new Integer(context.getInitParameter("DBConnectionminConns"))).intValue();
			int DBConnectionmaxConns = (new Integer(context.getInitParameter("DBConnectionmaxConns"))).intValue();
			double DBConnectionmaxConnTime = (new Double(context.getInitParameter("DBConnectionmaxConnTime"))).doubleValue();

			System.out.println("GlobalDbBroker: Initialisieren DbConnectionBroker mit mindestens " + DBConnectionminConns);
			try
			{
				myBroker = new DbConnectionBroker(
					DBConnectionDriver, DBConnectionUrl,
					DBConnectionUser, DBConnectionPassword,
					DBConnectionminConns, DBConnectionmaxConns,
					DBConnectionLogfile, DBConnectionmaxConnTime,
					DBConnectionPrepStmtsFilename);
			}
			catch (IOException e)
			{
				// On IOException the field stays null, so getDbConnectionBroker returns null and
				// the next construction tries again.
				e.printStackTrace();
			}
		}
	}

	public DbConnectionBroker getDbConnectionBroker()
	{
		return myBroker;
	}
}
