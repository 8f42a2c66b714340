package at.esv.utils;

public class PkiFactory {

  public static String computeDigest(String mystring) {
      // Turns the raw digest bytes into a String with the platform charset, so the text depends on
      // the JVM's default encoding.
      String hash = new String(PkiUtil.computeDigest(mystring.getBytes()));
      return hash;
    }

}
