/*
 * Covers XmlFactory in both directions and DomTools serialisation. XmlFactory turns XML text or
 * files into flat or nested Hashtables, and turns Hashtables or TreeSets back into XML strings.
 * DomTools serialises dom4j documents, nodes and node lists. Broken or missing input gives null,
 * an empty table or an empty string, depending on the method.
 */
package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import org.dom4j.DocumentHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlTest {

	@Test
	void xmlZuHashtable() {
		Hashtable tabelle = XmlFactory.convertXmlToHashtable(
				"<antrag id=\"7\"><person><name>Huber</name><leer/></person><!-- x --></antrag>");
		// Keys are the element path joined by hyphens, and attributes appear as element-attr-name.
		// Empty elements map to an empty string, and comments are skipped.
		assertEquals("Huber", tabelle.get("antrag-person-name"));
		assertEquals("", tabelle.get("antrag-person-leer"));
		assertEquals("7", tabelle.get("antrag-attr-id"));
		assertFalse(tabelle.containsKey("#comment"));
		// An unclosed element makes parsing fail, and the result is null.
		assertNull(XmlFactory.convertXmlToHashtable("<antrag>"));
	}

	@Test
	void xmlZuHashtablesAusDateiUndResource(@TempDir File dir) throws Exception {
		// The resource is looked up relative to the given class, so it sits in the same package.
		Hashtable registry = XmlFactory.loadHashtableFromXmlResource(XmlTest.class, "datasources.xml");
		pruefeRegistry(registry);

		File datei = new File(dir, "ds.xml");
		try (var in = XmlTest.class.getResourceAsStream("datasources.xml")) {
			Files.copy(in, datei.toPath());
		}
		pruefeRegistry(XmlFactory.loadHashtableFromXml(datei.getPath()));
		assertNull(XmlFactory.loadHashtableFromXml(new File(dir, "fehlt.xml").getPath()));
		assertTrue(XmlFactory.convertXmlToHashtables("<kaputt").isEmpty());
	}

	private static void pruefeRegistry(Hashtable registry) {
		// The nested loader gives a Hashtable per element, and felder comes back as a list of its
		// values.
		Hashtable wurzel = (Hashtable) registry.get("registry");
		Hashtable ds = (Hashtable) wurzel.get("datasource-personen");
		assertEquals("SELECT id, name FROM person WHERE id=?", ds.get("sql"));
		assertEquals("vorname", ((Hashtable) ds.get("columnmapping")).get("name"));
		assertEquals(Arrays.asList("name", "kurz"), wurzel.get("felder"));
	}

	@Test
	void hashtableUndTreeSetZuXml() {
		Hashtable tabelle = new Hashtable();
		tabelle.put("a", "x<y");
		assertEquals("<daten><a>x&lt;y</a></daten>", XmlFactory.Hashtable2XmlSimple(tabelle, "daten"));
		// Entries become child elements with the key as a name attribute; a null table gives an
		// empty string.
		assertEquals("<liste><e name=\"a\">x&lt;y</e></liste>", XmlFactory.Hashtable2Xml(tabelle, "liste", "e"));
		assertEquals("", XmlFactory.Hashtable2Xml(null, "liste", "e"));
		assertEquals("<l><e>a</e><e>b</e></l>",
				XmlFactory.TreeSet2Xml(new TreeSet(Arrays.asList("b", "a")), "l", "e"));
		assertEquals("<t>v</t>", XmlFactory.createTag("t", "v"));
		// The second argument is the nesting depth, with one tab per level.
		assertEquals("\t\t<t>", XmlFactory.getOpenTag("t", 2));
		assertEquals("</t>", XmlFactory.getCloseTag("t"));
		// The ampersand is written as a hex reference, so an existing entity is escaped again
		// rather than kept.
		assertEquals("&#x026;lt; &lt;&gt;&quot;&apos;", XmlFactory.encodeXml("&lt; <>\"'"));
		assertEquals("null", XmlFactory.encodeXml(null));
	}

	@Test
	void domSerialisieren() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DomTools.serializeDocument(XmlFactory.createDocumentFromXml("<a><b>x</b></a>"), out);
		String text = out.toString("UTF-8");
		assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"), text);
		assertTrue(text.endsWith("<a><b>x</b></a>"), text);

		org.dom4j.Document doc = DocumentHelper.parseText("<a><b>x</b><b>y</b></a>");
		assertEquals("<b>x</b>", DomTools.serializeNode(doc.getRootElement().element("b")));
		assertEquals("<b>x</b><b>y</b>", DomTools.serializeList(doc.getRootElement().elements("b")));
	}
}
