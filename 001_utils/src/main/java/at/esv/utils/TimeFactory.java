package at.esv.utils;

import java.util.Date;

/**
 * Tools for dealing with Time
 */
public class TimeFactory {
	
	/**
	 *  gets the current system-time as long
	 */	
	public static long getNow() {
		// Milliseconds since the epoch, the same value System.currentTimeMillis() gives.
		Date d = new Date();
		return d.getTime();
	}
}
