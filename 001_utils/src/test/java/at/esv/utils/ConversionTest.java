package at.esv.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class ConversionTest {

	@Test
	void konvertierungen() throws ParseException {
		Date datum = new GregorianCalendar(2021, Calendar.MARCH, 5).getTime();
		assertEquals(datum, ConversionTools.convertStringToDate("05.03.21"));
		assertNull(ConversionTools.convertStringToDate("2021-03-05"));
		Vector vector = ConversionTools.convertStringArrayToVector(new String[] {"a", "b"});
		assertEquals(Arrays.asList("a", "b"), vector);
		assertArrayEquals(new String[] {"a", "b"}, ConversionTools.convertStringArrayToVector(vector));
		assertTrue(ConversionTools.convertStringArrayToVector((String[]) null).isEmpty());
		assertNull(ConversionTools.convertStringArrayToVector(new Vector()));

		TreeSet menge = ConverterFactory.Vector2TreeSet(new Vector(Arrays.asList("c", "a", "c")));
		assertEquals(Arrays.asList("a", "c"), ConverterFactory.TreeSet2Vector(menge));
		assertNull(ConverterFactory.Vector2TreeSet(null));
		assertNull(ConverterFactory.TreeSet2Vector(null));

		assertEquals("05.03.2021", DateFormatUtil.formatGermanDate(datum));
		assertEquals(datum, DateFormatUtil.parseGermanDate("05.03.2021"));
		assertEquals("20210305", DateFormatUtil.formatStraightDate(datum));
		assertEquals(datum, DateFormatUtil.parseStraightDate("20210305"));
		assertThrows(ParseException.class, () -> DateFormatUtil.parseGermanDate("2021-03-05"));
		// zwei Threads zugleich
		Date anderes = new GregorianCalendar(1999, Calendar.DECEMBER, 31).getTime();
		CompletableFuture<Boolean> zweiter = CompletableFuture.supplyAsync(() -> datumsRunden(anderes, "31.12.1999"));
		assertTrue(datumsRunden(datum, "05.03.2021") & zweiter.join());

		long vorher = System.currentTimeMillis();
		long jetzt = TimeFactory.getNow();
		assertTrue(jetzt >= vorher && jetzt <= System.currentTimeMillis());
	}

	private static boolean datumsRunden(Date datum, String text) {
		try {
			for (int i = 0; i < 20000; i++)
				if (!text.equals(DateFormatUtil.formatGermanDate(datum)) || !datum.equals(DateFormatUtil.parseGermanDate(text))) return false;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
