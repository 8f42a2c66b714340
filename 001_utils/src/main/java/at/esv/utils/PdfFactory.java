package at.esv.utils;

import java.io.InputStream;

public class PdfFactory {
  /**
   * Runs command as an external process and returns its standard output as bytes; on any exception
   * it prints the command to stderr and returns null.
   */
  public static byte[] topdf(String command) {
      try {
        // The command is split on whitespace without shell parsing, so quoted arguments
        // containing spaces are not kept together. The error output is discarded, so a command
        // that writes much of it cannot block on a full pipe.
        Process p = new ProcessBuilder(command.trim().split("\\s+")).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        p.getOutputStream().close();
        InputStream input = p.getInputStream();
        return BufferFactory.readResponseNative(input);
      } catch (Exception e) {
        System.err.print(e.toString() + " caught while running:\n\n");
        System.err.print("    " + command + "\n");
        return null;
    }
  }
}
