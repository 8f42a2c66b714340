package at.esv.utils;

import java.io.IOException;

/** FileCopyException wird geworfen, wenn ein Fehler in copy() auftritt
 */
class FileCopyException extends IOException
{
	/**
	 * Carries only a message; the cause of a failed copy is described in that text.
	 */
	public FileCopyException(String msg)
   {
		super(msg);
	}
}
