package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DbFactoryTest {

	private Connection conn;
	private final Hashtable registry = new Hashtable();

	@BeforeEach
	void anlegen() throws SQLException {
		TestJndi.init();
		conn = ((DataSource) TestJndi.BINDINGS.get("java:comp/env/jdbc/utils")).getConnection();
		try (Statement st = conn.createStatement()) {
			st.execute("DROP ALL OBJECTS");
			st.execute("CREATE TABLE person(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(300), kurz CHAR(5))");
			st.execute("INSERT INTO person(name, kurz) VALUES('Huber', 'HU'), ('Maier', NULL)");
			st.execute("CREATE TABLE aenderung(zeit TIMESTAMP, benutzer VARCHAR(50), feld VARCHAR(50), alt VARCHAR(254), neu VARCHAR(254))");
			st.execute("CREATE TABLE zuordnung(pid VARCHAR(10), nid VARCHAR(10))");
			st.execute("INSERT INTO zuordnung VALUES('1', 'a')");
		}
		Hashtable mapping = new Hashtable();
		mapping.put("name", "nachname");
		registry.put("person", datasource("SELECT id, name, kurz FROM person WHERE id=?", mapping));
		registry.put("liste", datasource("SELECT id, name FROM person ORDER BY id", null));
		registry.put("umbenennen", datasource("UPDATE person SET name=? WHERE id=?", null));
		registry.put("log", datasource("INSERT INTO aenderung VALUES(?,?,?,?,?)", null));
		registry.put("zuordnung", datasource("SELECT nid FROM zuordnung WHERE pid=? AND nid=?", null));
	}

	@AfterEach
	void schliessen() throws SQLException {
		conn.close();
	}

	private static Hashtable datasource(String sql, Hashtable mapping) {
		Hashtable ds = new Hashtable();
		ds.put("sql", sql);
		ds.put("jndi", "java:comp/env/jdbc/utils");
		if (mapping != null) ds.put("columnmapping", mapping);
		return ds;
	}

	private List<String> spalte(String sql) throws SQLException {
		Vector werte = new Vector();
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) werte.add(rs.getString(1));
		}
		return werte;
	}

	@Test
	void lesen() throws SQLException {
		Hashtable tabelle = DbFactory.executeQuery(null, registry, "person", conn, "1");
		tabelle = DbFactory.executeQuery(tabelle, registry, "person", conn, "2");
		assertEquals(Arrays.asList("Huber", "Maier"), tabelle.get("nachname"));
		assertEquals(Arrays.asList("HU", null), tabelle.get("kurz"));
		assertEquals(Arrays.asList("1", "2"), tabelle.get("id"));
		assertNull(DbFactory.executeQuery(null, registry, "fehlt", conn, "1"));

		Vector zeilen = DbFactory.executeQueryIntoVector(registry, "liste", conn, null);
		assertArrayEquals(new String[] {"2", "Maier"}, (String[]) zeilen.get(1));
		assertNull(DbFactory.executeQueryIntoVector(registry, "fehlt", conn, null));

		Vector liste = DbFactory.readAsValueList(DbFactory.prepareDatasourceStatement(conn, registry, "liste"));
		assertEquals(Arrays.asList(Arrays.asList("1", "2"), Arrays.asList("Huber", "Maier")), liste);
	}

	private static Hashtable feld(String name, String type) {
		Hashtable feld = new Hashtable();
		feld.put("name", name);
		feld.put("type", type);
		return feld;
	}

	@Test
	void schreiben() throws SQLException {
		DbFactory.runUpdate(registry, "umbenennen", conn, new String[] {"Moser", "2"});
		assertEquals(Arrays.asList("Huber", "Moser"), spalte("SELECT name FROM person ORDER BY id"));
		conn.setAutoCommit(true);
		String key = DbFactory.runInsertSQL("INSERT INTO person(name) VALUES(?)", conn, new String[] {"Berger"}, "SELECT MAX(id) FROM person");
		assertEquals("3", key);
		assertTrue(conn.getAutoCommit());
		assertNull(DbFactory.runInsertSQL("INSERT INTO person(name) VALUES(?)", conn, new String[] {"Gruber"}, null));

		Hashtable daten = new Hashtable();
		daten.put("name", "Wagner");
		daten.put("kurz", "WA");
		assertEquals("5", DbFactory.runDataPosterInsert(daten, conn, "person", "id"));
		assertEquals(Arrays.asList("WA"), spalte("SELECT TRIM(kurz) FROM person WHERE name='Wagner'"));

		DbFactory.multipleRelation_InsertWithSQLIfNotExisting(registry, conn, new String[] {"a", "b"}, "1", "zuordnung", "INSERT INTO zuordnung VALUES(?,?)");
		assertEquals(Arrays.asList("a", "b"), spalte("SELECT nid FROM zuordnung ORDER BY nid"));
		DbFactory.multipleRelation_DeleteWithSQLIfExisting(registry, conn, new String[] {"a", "c"}, "1", "zuordnung", "DELETE FROM zuordnung WHERE pid=? AND nid=?");
		assertEquals(Arrays.asList("b"), spalte("SELECT nid FROM zuordnung"));
	}

	@Test
	void einfuegenMitFehlerUndFremdemSchluessel() throws SQLException {
		// scheitert die Abfrage des Schluessels, wird die Zeile zurueckgenommen und auto-commit wieder gesetzt
		conn.setAutoCommit(true);
		assertThrows(SQLException.class, () -> DbFactory.runInsertSQL("INSERT INTO zuordnung VALUES(?,?)", conn, new String[] {"9", "x"}, "SELECT kaputt FROM zuordnung"));
		Hashtable daten = new Hashtable();
		daten.put("pid", "9");
		assertThrows(SQLException.class, () -> DbFactory.runDataPosterInsert(daten, conn, "zuordnung", "kaputt"));
		assertTrue(conn.getAutoCommit());
		assertEquals(Arrays.asList("1"), spalte("SELECT pid FROM zuordnung"));

		// die Zeile eines anderen Benutzers mit hoeherem Schluessel: geliefert wird der eigene
		try (Statement st = conn.createStatement()) {
			st.execute("INSERT INTO person(id, name) VALUES(100, 'Andere')");
		}
		daten.clear();
		daten.put("name", "Wagner");
		assertEquals("3", DbFactory.runDataPosterInsert(daten, conn, "person", "id"));
	}

	@Test
	void formularVergleichen() throws SQLException {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameter("name")).thenReturn("Moser");
		when(request.getParameterValues("tage")).thenReturn(new String[] {"Mo"});
		Vector felder = new Vector(Arrays.asList(feld("name", "string"), feld("kurz", "string"), feld("tage", "liste"), feld("leer", "liste")));
		Hashtable daten = DbFactory.extractDataFromRequest(felder, request);
		assertEquals("", daten.get("kurz"));
		// nichts gewaehlt: das Feld fehlt wie im Request
		assertNull(daten.get("leer"));

		Hashtable backend = DbFactory.readIntoHashtable(null, conn.prepareStatement("SELECT name, kurz FROM person WHERE id=?"), "2", null);
		Hashtable config = new Hashtable();
		config.put("tablename", "person");
		config.put("autogenerateupdates", "true");
		config.put("datakeyname", "id");
		Hashtable logging = new Hashtable();
		logging.put("datasource", "log");
		config.put("logging", logging);
		DbFactory.runDataPosterFieldCompare(felder, backend, daten, config, registry, conn, "2");
		assertEquals(Arrays.asList("Moser"), spalte("SELECT name FROM person WHERE id=2"));
		assertEquals(Arrays.asList("Erika Beispiel name Maier Moser"), spalte("SELECT CONCAT_WS(' ', benutzer, feld, alt, neu) FROM aenderung"));

		// ueber die datasource des Feldes, der Logeintrag wird auf 254 Zeichen gekuerzt
		Hashtable name = feld("name", "string");
		name.put("datasource", "umbenennen");
		String lang = "x".repeat(300);
		daten.put("name", lang);
		DbFactory.runDataPosterFieldCompare(new Vector(Arrays.asList(name)), backend, daten, config, registry, conn, "2");
		assertEquals(Arrays.asList(lang), spalte("SELECT name FROM person WHERE id=2"));
		assertEquals(Arrays.asList("254"), spalte("SELECT LENGTH(neu) FROM aenderung WHERE alt='Maier' AND neu<>'Moser'"));
	}

	@Test
	void ladenUeberJndi() {
		ServletContext context = mock(ServletContext.class);
		when(context.getAttribute("datasourceregistry")).thenReturn(registry);
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameter("pid")).thenReturn("1");
		Hashtable backendconfig = new Hashtable();
		backendconfig.put("datasource", "person");
		backendconfig.put("datakeyname", "pid");
		Hashtable tabelle = DbFactory.loadBackendData(backendconfig, context, request);
		assertEquals(Arrays.asList("Huber"), tabelle.get("nachname"));
		Vector liste = DbFactory.readAsValueListWithConnect("liste", context);
		assertEquals(Arrays.asList("Huber", "Maier"), liste.get(1));

		assertNull(DbFactory.readAsValueListWithConnect("fehlt", context));
		registry.put("kaputt", datasource("SELECT gibtEsNicht FROM person", null));
		assertNull(DbFactory.readAsValueListWithConnect("kaputt", context));
		backendconfig.put("datasource", "kaputt");
		assertNull(DbFactory.loadBackendData(backendconfig, context, request));
	}
}
