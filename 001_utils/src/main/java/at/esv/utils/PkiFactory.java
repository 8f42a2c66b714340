package at.esv.utils;

import java.nio.charset.StandardCharsets;

public class PkiFactory {

  public static String computeDigest(String mystring) {
      // ISO-8859-1 turns each raw digest byte into one character, the same on every JVM.
      String hash = new String(PkiUtil.computeDigest(mystring.getBytes(StandardCharsets.UTF_8)), StandardCharsets.ISO_8859_1);
      return hash;
    }

}
