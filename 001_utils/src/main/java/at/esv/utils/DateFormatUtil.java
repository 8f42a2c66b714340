package at.esv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** one place for the various date formats; SimpleDateFormat is not thread-safe, so the methods
 * are synchronized */

public class DateFormatUtil {
	/** private staatische Instanz */
	private static SimpleDateFormat germanFormat = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Eight digits, year then month then day with zero padding, so these strings sort in date
	 * order.
	 */
	private static SimpleDateFormat straightFormat = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Two-digit day and month, separated by dots, with a four-digit year.
	 */
	public static synchronized String formatGermanDate(Date date){return germanFormat.format(date);}
	public static synchronized Date parseGermanDate(String dateStr)
  	throws ParseException{return germanFormat.parse(dateStr);}

	public static synchronized String formatStraightDate(Date date){return straightFormat.format(date);}
	public static synchronized Date parseStraightDate(String dateStr)
  	throws ParseException{return straightFormat.parse(dateStr);}
}
