package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import at.esv.logger.Logger;

class ConnectionTest {

	@TempDir
	File dir;
	private final ServletContext context = mock(ServletContext.class);
	private final Logger logger = new Logger(ConnectionTest.class);

	@BeforeEach
	void jndi() {
		TestJndi.init();
		TestJndi.BINDINGS.put("java:comp/env/jndiname", "java:comp/env/jdbc/utils");
	}

	private static boolean geht(Connection conn) throws SQLException {
		return conn.createStatement().executeQuery("SELECT 1").next();
	}

	@Test
	void ueberJndi() throws SQLException {
		TestJndi.BINDINGS.put("java:comp/env/DBConnectionCache", "jndi");
		Connection conn = ConnectionFactory.getConnection(context, logger);
		assertTrue(geht(conn));
		ConnectionFactory.freeConnection(context, conn);
		assertTrue(conn.isClosed());
		conn = ConnectionFactory2.getConnection(context, null);
		ConnectionFactory2.freeConnection(context, conn);
		assertTrue(conn.isClosed());

		conn = ConnectionUtil.getConnection("java:comp/env/jdbc/utils");
		assertTrue(geht(conn));
		ConnectionUtil.freeConnection(conn);
		assertTrue(conn.isClosed());
		assertNull(ConnectionUtil.getConnection("java:comp/env/jdbc/fehlt"));
		assertNull(ConnectionFactory.getJndiConnection("java:comp/env/jdbc/fehlt"));
	}

	private void parameter(String driver, String minConns) {
		when(context.getInitParameter("DBConnectionDriver")).thenReturn(driver);
		when(context.getInitParameter("DBConnectionUrl")).thenReturn("jdbc:h2:mem:pool;DB_CLOSE_DELAY=-1");
		when(context.getInitParameter("DBConnectionUser")).thenReturn("sa");
		when(context.getInitParameter("DBConnectionPassword")).thenReturn("");
		when(context.getInitParameter("DBConnectionLogfile")).thenReturn(new File(dir, "pool.log").getPath());
		when(context.getInitParameter("DBConnectionPrepStmtsFilename")).thenReturn("statements.properties");
		when(context.getInitParameter("DBConnectionminConns")).thenReturn(minConns);
		when(context.getInitParameter("DBConnectionmaxConns")).thenReturn("2");
		when(context.getInitParameter("DBConnectionmaxConnTime")).thenReturn("0.5");
	}

	@Test
	void ueberDenPool() throws Exception {
		GlobalDbBroker.myBroker = null;
		parameter("org.h2.Driver", "1");
		DbConnectionBroker broker = new GlobalDbBroker(context).getDbConnectionBroker();
		assertSame(broker, new GlobalDbBroker(mock(ServletContext.class)).getDbConnectionBroker());
		when(context.getAttribute("DbConnectionBroker.myBroker")).thenReturn(broker);
		when(context.getAttributeNames()).thenReturn(Collections.enumeration(Collections.singleton("DbConnectionBroker.myBroker")));
		TestJndi.BINDINGS.put("java:comp/env/DBConnectionCache", "pool");

		Connection eins = ConnectionFactory.getConnection(context, logger);
		Connection zwei = ConnectionFactory2.getConnection(context, null);
		assertEquals(0, broker.idOfConnection(eins));
		assertEquals(1, broker.idOfConnection(zwei));
		assertTrue(geht(eins) && geht(zwei));

		// beide vergeben: der dritte Aufruf wartet, bis eine Verbindung zurueckkommt
		CompletableFuture<Connection> drei = CompletableFuture.supplyAsync(broker::getConnection);
		Thread.sleep(200);
		assertFalse(drei.isDone());
		ConnectionFactory.freeConnection(context, eins);
		assertSame(eins, drei.get(5, TimeUnit.SECONDS));
		assertFalse(eins.isClosed());

		// eine geschlossene Verbindung wird vor der Ausgabe erneuert
		zwei.close();
		ConnectionFactory2.freeConnection(context, zwei);
		Connection neu = broker.getConnection();
		assertEquals(1, broker.idOfConnection(neu));
		assertNotSame(zwei, neu);
		assertTrue(geht(neu));
		assertEquals(-1, broker.idOfConnection(zwei));
		String log = Files.readString(new File(dir, "pool.log").toPath());
		assertTrue(log.contains("Verbindung 1 wird erneuert"), log);
	}

	@Test
	void poolFehler() {
		GlobalDbBroker.myBroker = null;
		parameter("kein.Treiber", "1");
		PrintStream err = System.err;
		ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
		System.setErr(new PrintStream(ausgabe, true));
		try {
			assertNull(new GlobalDbBroker(context).getDbConnectionBroker());
		} finally {
			System.setErr(err);
		}
		// die Ursache wird ausgegeben
		assertTrue(ausgabe.toString().contains("IOException"), ausgabe.toString());
		parameter("org.h2.Driver", null);
		assertThrows(NumberFormatException.class, () -> new GlobalDbBroker(context));
		IOException e = assertThrows(IOException.class, () -> new DbConnectionBroker("org.h2.Driver", "jdbc:kein:db",
				"sa", "", 1, 1, null, 1, null));
		assertTrue(e.getMessage().startsWith("Verbindung konnte nicht geoeffnet werden"), e.getMessage());
	}
}
