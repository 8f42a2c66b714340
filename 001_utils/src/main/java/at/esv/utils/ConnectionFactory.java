package at.esv.utils;

import at.esv.logger.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.sql.DataSource;

/**
 * Klasse, die DB-Verbindungen besorgt - dies kann sowohl über einen 
 * internen Verbindungspool, als auch über einen Applikationsserver erfolgen.
 * Daf r wird auf die How-to des jeweiligen AppServers referenziert.
 * !!ACHTUNG!!
 *           der jeweilige Name, unter dem die konfigurierte Verbindung im
 *         App-Server zu finden ist,  muss dem gegebenen jndi-Entry
 *         entsprechen !!, da hier kein Mapping erfolgt!!
 */


public class ConnectionFactory
{
 static boolean debug=false;
 public ConnectionFactory()
 {
 } //Konstruktur
 
 /** liefert eine DB-Verbindung zur ck des confugurierten Verbindungspools
  *  selbst, bzw. mittels Applicationserver. jndi-Name wird aus der JNDI-Umgebung ausgelesen
 */
 public final static Connection getConnection (ServletContext context, Logger logger)
 throws SQLException
 {
  if (debug) System.out.println("getting DBConnectionCache");
  String DBConnectionCache = JndiHelper.getEnvEntryAsString("DBConnectionCache");
  if (logger != null)
   logger.info("DBConnectionCache is set to "+DBConnectionCache);
  if (debug) System.out.println("DBConnectionCache: "+DBConnectionCache);
  Connection conn=null;
  if (DBConnectionCache.equals("jndi"))
  { //verwende Lookup im Application-Server
   String jndiname = JndiHelper.getEnvEntryAsString("jndiname");
   if (debug) System.out.println("got connection with jndi "+jndiname);
   conn = getJndiConnection(jndiname, logger);
  } else
  { //verwende internen Connection-Pool
   if (logger != null) logger.debug("Looking up DbConnectionBroker");
   DbConnectionBroker myBroker = (DbConnectionBroker)
   context.getAttribute("DbConnectionBroker.myBroker");
   
   //show attributes
   if (logger != null && logger.isDebugEnabled())
   {
    Enumeration myenum = context.getAttributeNames();
    while (myenum.hasMoreElements())
    {
     logger.debug("attributename: "+myenum.nextElement());
    }
   } //show attributes

   conn = myBroker.getConnection();
   if (logger != null) logger.info("got connection");
   int thisConnection = myBroker.idOfConnection(conn);
   if (logger != null) logger.info("Verwende connection id = <b>"+
   thisConnection+"</b><br><br>");
  } //else
  return conn;
 } //getConnection
 /** gibt eine Verbindung zur ck  */
 public final static void freeConnection    (ServletContext context, 
 Connection conn)
 {
  String DBConnectionCache = JndiHelper.getEnvEntryAsString("DBConnectionCache");
  if (DBConnectionCache.equals("jndi"))
  { //verwende Lookup im Application-Server
   freeJndiConnection(conn);
  } else
  { //gib Verbindung an internen Pool zurück
   DbConnectionBroker myBroker = (DbConnectionBroker)
   context.getAttribute("DbConnectionBroker.myBroker");

   myBroker.freeConnection(conn);
  }
 } //freeConnection
 
 /** liefert Verbindung zurück, die mittels dem jndiname gefunden wurden 
  */
  
 public static Connection  getJndiConnection (String jndiname, Logger logger)
 throws SQLException
 {
  if (debug) System.out.println("looking up jndi "+jndiname);
  Connection conn=null;
  try {
   Context globalctx = new InitialContext();
   DataSource ds = (DataSource) globalctx.lookup(jndiname);
   if (debug) System.out.println("got datasource: "+ds);
   conn = ds.getConnection();
   if (debug) System.out.println ("got connection: "+conn);
  } catch (NamingException ne) {ne.printStackTrace();}
  return conn;
 } //getJndiConnection
 
  public static Connection  getJndiConnection (String jndiname)
 throws SQLException
 {
  return getJndiConnection(jndiname, null);
 }
 
 
 /** schließt eine Verbindung, die mittels jndiname geholt wurde 
  */
 public final static void freeJndiConnection (Connection conn)
 {
  try {
    if (conn != null) conn.close();
  }
  catch (SQLException se) {se.printStackTrace();}
 } //freeJndiConnection


} //ConnectionFactory
