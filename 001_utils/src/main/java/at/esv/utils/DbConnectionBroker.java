package at.esv.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;

/**
 * Interner JDBC-Verbindungspool. Beim Anlegen werden minConns Verbindungen geoeffnet, bei Bedarf
 * weitere bis maxConns. getConnection() liefert eine freie Verbindung (und wartet, wenn alle
 * maxConns vergeben sind), freeConnection() gibt sie an den Pool zurueck. Verbindungen, die
 * laenger als maxConnTime Tage offen sind oder geschlossen wurden, werden vor der Ausgabe neu
 * geoeffnet.
 */
public class DbConnectionBroker
{
 private String dbServer;
 private String dbLogin;
 private String dbPassword;
 private int maxConns;
 private long maxConnMillis;
 private PrintWriter log;

 private Connection connPool[];
 private boolean connInUse[];
 private long connCreated[];
 private int currConnections = 0;

 /**
  * @param dbDriver JDBC-Treiberklasse
  * @param dbServer JDBC-URL
  * @param minConns Anzahl der Verbindungen, die sofort geoeffnet werden
  * @param maxConns hoechstens so viele Verbindungen
  * @param logFileString Logdatei (wird fortgeschrieben), null = kein Log
  * @param maxConnTime Lebensdauer einer Verbindung in Tagen
  * @param prepStmtsFilename Name der Datei der Prepared Statements; kein Aufrufer holt
  *        Prepared Statements vom Pool, der Name bleibt ungenutzt
  * @throws IOException wenn Treiber, Logdatei oder die ersten Verbindungen nicht zu haben sind
  */
 public DbConnectionBroker(String dbDriver, String dbServer, String dbLogin,
 String dbPassword, int minConns, int maxConns, String logFileString,
 double maxConnTime, String prepStmtsFilename)
 throws IOException
 {
  this.dbServer = dbServer;
  this.dbLogin = dbLogin;
  this.dbPassword = dbPassword;
  this.maxConns = maxConns;
  this.maxConnMillis = (long) (maxConnTime * 24 * 60 * 60 * 1000);

  if (logFileString != null)
   log = new PrintWriter(new FileWriter(logFileString, true), true);

  connPool = new Connection[maxConns];
  connInUse = new boolean[maxConns];
  connCreated = new long[maxConns];

  try {
   Class.forName(dbDriver);
  } catch (ClassNotFoundException e) {
   log("JDBC-Treiber nicht gefunden: "+dbDriver);
   throw new IOException("JDBC-Treiber nicht gefunden: "+dbDriver, e);
  }
  log("Starte DbConnectionBroker fuer "+dbServer+" mit "+minConns+" bis "+maxConns+" Verbindungen");
  try {
   for (int i = 0; i < minConns && i < maxConns; i++)
    createConn(i);
  } catch (SQLException e) {
   log("Verbindung konnte nicht geoeffnet werden: "+e.getMessage());
   throw new IOException("Verbindung konnte nicht geoeffnet werden: "+e.getMessage(), e);
  }
 } //Konstruktor

 /** liefert eine freie Verbindung aus dem Pool; sind alle vergeben, wird gewartet */
 public synchronized Connection getConnection()
 {
  while (true)
  {
   for (int i = 0; i < currConnections; i++)
   {
    if (!connInUse[i])
    {
     try {
      if (connPool[i].isClosed() || System.currentTimeMillis() - connCreated[i] > maxConnMillis)
      {
       log("Verbindung "+i+" wird erneuert");
       try { connPool[i].close(); } catch (SQLException e) {}
       connPool[i] = DriverManager.getConnection(dbServer, dbLogin, dbPassword);
       connCreated[i] = System.currentTimeMillis();
      }
     } catch (SQLException e) {
      log("Verbindung "+i+" konnte nicht erneuert werden: "+e.getMessage());
      continue;
     }
     connInUse[i] = true;
     return connPool[i];
    }
   }
   if (currConnections < maxConns)
   {
    try {
     int i = currConnections;
     createConn(i);
     connInUse[i] = true;
     return connPool[i];
    } catch (SQLException e) {
     log("Verbindung konnte nicht geoeffnet werden: "+e.getMessage());
    }
   }
   try {
    wait();
   } catch (InterruptedException e) {
    Thread.currentThread().interrupt();
    return null;
   }
  }
 } //getConnection

 /** gibt eine Verbindung an den Pool zurueck */
 public synchronized void freeConnection(Connection conn)
 {
  int i = idOfConnection(conn);
  if (i >= 0)
  {
   connInUse[i] = false;
   notifyAll();
  } else
   log("freeConnection: Verbindung gehoert nicht zum Pool");
 } //freeConnection

 /** Nummer der Verbindung im Pool, -1 wenn sie nicht aus dem Pool stammt */
 public synchronized int idOfConnection(Connection conn)
 {
  for (int i = 0; i < currConnections; i++)
  {
   if (connPool[i] == conn) return i;
  }
  return -1;
 } //idOfConnection

 private void createConn(int i) throws SQLException
 {
  connPool[i] = DriverManager.getConnection(dbServer, dbLogin, dbPassword);
  connInUse[i] = false;
  connCreated[i] = System.currentTimeMillis();
  currConnections = i + 1;
  log("Verbindung "+i+" geoeffnet");
 } //createConn

 private void log(String message)
 {
  if (log != null) log.println(new Date()+" "+message);
 } //log
} //DbConnectionBroker
