package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import at.esv.forms.Dependency;
import at.esv.forms.FieldBean;
import at.esv.forms.FormBean;
import at.esv.forms.FormDataBean;

class BeanFactoryTest {

	public static class Antrag extends FormDataBean {
		private String name, art, firma;
		private Integer anzahl;
		private String[] tage;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getArt() { return art; }
		public void setArt(String art) { this.art = art; }
		public String getFirma() { return firma; }
		public void setFirma(String firma) { this.firma = firma; }
		public Integer getAnzahl() { return anzahl; }
		public void setAnzahl(Integer anzahl) { this.anzahl = anzahl; }
		public String[] getTage() { return tage; }
		public void setTage(String[] tage) { this.tage = tage; }
		public String toString() { return "<name>" + name + "</name>"; }
	}

	private static FormBean formular() {
		FormBean form = new FormBean();
		form.addField(1L, new FieldBean("name", "Muster"));
		form.addField(1L, new FieldBean("art", "privat"));
		form.addField(2L, new FieldBean("firma", null));
		// firma ist bei art "privat" oder "" nicht erlaubt
		form.addDependency("firmaNurBeiBetrieb", "firma", new Dependency("art", new String[] {"privat", ""}));
		return form;
	}

	@Test
	void setterUndGetter() {
		Antrag antrag = new Antrag();
		BeanFactory.executeSetter(antrag, "anzahl", Integer.valueOf(3));
		BeanFactory.executeSetterStringArray(antrag, "tage", new String[] {"Mo"});
		Hashtable daten = new Hashtable();
		daten.put("name", "Huber");
		Vector felder = new Vector();
		felder.add(new FieldBean("name", null));
		BeanFactory.executeSetters(antrag, felder, daten);
		assertEquals(3, BeanFactory.executeGetter(antrag, "anzahl"));
		assertArrayEquals(new String[] {"Mo"}, antrag.getTage());
		assertEquals("Huber", BeanFactory.executeGetter(antrag, "name"));
		BeanFactory.executeSetter(antrag, "name", null);
		assertNull(antrag.getName());
		assertNull(BeanFactory.executeGetter(antrag, "gibtEsNicht"));
	}

	@Test
	void formularSeiteFuellenUndAbhaengigkeiten() {
		FormBean form = formular();
		Antrag antrag = new Antrag();
		antrag.setName("Huber");
		BeanFactory.initdefaults(antrag, form.getAllFields());
		assertTrue(antrag.isDefaultsactive());
		assertEquals("Huber", antrag.getName());
		assertEquals("privat", antrag.getArt());
		assertNull(antrag.getFirma());

		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getParameter("art")).thenReturn("betrieb");
		when(request.getParameter("firma")).thenReturn("Firma X");
		BeanFactory.fillBeanForPage(antrag, 1L, request, form);
		assertEquals("", antrag.getName());
		assertEquals("betrieb", antrag.getArt());
		assertNull(antrag.getFirma());
		BeanFactory.fillBeanForPage(antrag, 2L, request, form);
		assertEquals("Firma X", antrag.getFirma());

		BeanFactory.checkFormDependencies(antrag, form);
		assertEquals("Firma X", antrag.getFirma());
		antrag.setArt("privat");
		BeanFactory.checkFormDependencies(antrag, form);
		assertNull(antrag.getFirma());
		assertEquals("privat", antrag.getArt());
	}

	@Test
	void alsXmlSpeichern(@TempDir File dir) throws Exception {
		Antrag antrag = new Antrag();
		antrag.setName("Huber");
		File datei = new File(dir, "antrag.xml");
		BeanFactory.saveToDiscAsXml(antrag, datei.getPath());
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<document><name>Huber</name></document>",
				Files.readString(datei.toPath()));
	}
}
