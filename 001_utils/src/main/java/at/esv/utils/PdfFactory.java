package at.esv.utils;

import java.io.InputStream;

public class PdfFactory {
  /**
   * Runs command as an external process and returns its standard output as bytes; on any exception
   * it prints the command to stderr and returns null.
   */
  public static byte[] topdf(String command) {
      Runtime r = Runtime.getRuntime();
      try {
        // exec splits the command on whitespace without shell parsing, so quoted arguments
        // containing spaces are not kept together.
        Process p = r.exec(command);
        InputStream input = p.getInputStream();
        byte[] resultbytes = null;
        resultbytes = BufferFactory.readResponseNative(input);

        return resultbytes;
      } catch (Exception e) {
        System.err.print(e.toString() + " caught while running:\n\n");
        System.err.print("    " + command + "\n");
        return null;
    }
  }
}
