package at.esv.utils;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Klasse zum Verwalten der DB-Verbindungen  */
public class ConnectionUtil
{
 private static Log  log = LogFactory.getLog(ConnectionUtil.class);

 public ConnectionUtil() {
		}

  public static Connection  getConnection (String jndiname)
  throws SQLException
  {
   log.debug("looking up jndi "+jndiname);
   Connection conn=null;
   try {
    Context globalctx = new InitialContext();
    DataSource ds = (DataSource) globalctx.lookup(jndiname);
    log.debug("got datasource: "+ds);
    conn = ds.getConnection();
    log.debug ("got connection: "+conn);
   } catch (NamingException ne) {ne.printStackTrace();}
  return conn;
 }
  
  
 /** schließt eine Verbindung, die mittels jndiname geholt wurde 
  */
 public final static void freeConnection (Connection conn)
 {
  try {
    if (conn != null) conn.close();
  }
  catch (SQLException se) {se.printStackTrace();}
 } //freeConnection
}
