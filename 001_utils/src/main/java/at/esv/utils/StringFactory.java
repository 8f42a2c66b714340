/*
 * String helpers built on StringBuffer: substring replacement, splitting into and joining from
 * Vectors and arrays, taking text left or right of a delimiter, padding, membership tests and XML
 * escaping. The only shared state is the static debug flag, and only isMemberOfVector reads it.
 * Several methods are thin wrappers: FReplaceSubString and implode(Vector) delegate directly,
 * FExplodeArray feeds FExplode into VectorToStringArray, and nl2br is replaceSubString with fixed
 * arguments.
 */
package at.esv.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class StringFactory {
 /**
  * When true, isMemberOfVector prints every comparison and its outcome to standard output; the
  * flag is shared by all callers.
  */
 static boolean debug = false;
 /**
  * The typographic quote characters U+201D and U+201E.
  */
 public static String rdquo = new String(new char[] {8221});
 public static String bdquo = new String(new char[] {8222});

 /**
  * Replaces non-overlapping matches from left to right. Each round cuts kette past the match, so
  * inserted text is never searched again: "aaa", "aa", "b" gives "ba". suchkette must not be
  * empty, because indexOf("") is always 0 and the loop would never end.
  */
 public static String replaceSubString(String kette,
                                        String suchkette,
                                        String ersetzkette) {
  StringBuffer mybuffer = new StringBuffer();
  int position = kette.indexOf(suchkette);
  while (position>=0) {
    mybuffer.append(kette.substring(0,position));
    mybuffer.append(ersetzkette);
    kette = kette.substring(position+suchkette.length(),
                             kette.length());
    position = kette.indexOf(suchkette);
  }

  mybuffer.append(kette);

  return mybuffer.toString();
 }

 public static String FReplaceSubString(String kette,
                                        String suchkette,
                                        String ersetzkette) {
  return StringFactory.replaceSubString(kette,
                                        suchkette,
                                        ersetzkette);
 }

 public static String implode(Vector values, String delimiter) {
   return FImplode(values, delimiter);
 }

 /**
  * Puts the delimiter only between elements. Each element is cast to String, so other types throw
  * ClassCastException, and a null element is written as "null". An empty Vector gives "".
  */
 public static String FImplode(Vector values, String delimiter) {
  StringBuffer buffer = new StringBuffer();

  Enumeration enumeration = values.elements();

  int i = 0;
  while (enumeration.hasMoreElements())
  {
   String wert = (String) enumeration.nextElement();
   if (i>0) { buffer.append(delimiter); }
   buffer.append(wert);
   i++;
  }
  return buffer.toString();
 }

 /**
  * A null array gives the text "null" instead of failing; an empty array gives "".
  */
 public static String implode(String[] values, String delimiter) {
  StringBuffer buffer = new StringBuffer();

  if (values!=null) {
    for (int i=0; i<values.length; i++) {
        String wert = values[i];
        if (i>0) {
            buffer.append(delimiter);
        }

        buffer.append(wert);
    }
  }
  else {
    buffer.append("null");
  }

  return buffer.toString();
 }

 /**
  * Splits at every occurrence and drops empty pieces, so "a,,b" gives [a, b] and ",a," gives [a].
  * An empty kette gives an empty Vector. The delimiter must not be empty, for the same reason as
  * in replaceSubString.
  */
 public static Vector FExplode(String kette, String delimiter) {
  Vector ergebnis = new Vector();

  int position = 0;
  position = kette.indexOf(delimiter);
  while (position >= 0) {
   String teil = kette.substring(0,position);
   if (teil.length()>0) { ergebnis.addElement(teil); }
   kette = kette.substring(position+delimiter.length(),
                           kette.length());
   position = kette.indexOf(delimiter);
  }
  if (kette.length()>0) { ergebnis.addElement(kette); }

  return ergebnis;
 }

 /**
  * VectorToStringArray maps an empty Vector to null, so input with no non-empty piece returns
  * null, not an empty array.
  */
 public static String[] FExplodeArray(String kette, String delimiter) {
   return VectorToStringArray(FExplode(kette,delimiter));
 }


 /**
  * Text before the first delimiter, or "" when the delimiter is absent: "a.b.c" with "." gives
  * "a".
  */
 public static String FLeft(String kette, String delimiter) {
  int index = kette.indexOf(delimiter);

  String ergebnis = "";
  if (index!=-1) {
    ergebnis = kette.substring(0, index);
  }

  return ergebnis;
 }

 /**
  * Same as FLeft, except that a missing delimiter returns the whole string instead of "".
  */
 public static String FLeftInclusive(String kette, String delimiter) {
  int index = kette.indexOf(delimiter);

  String ergebnis = kette;
  if (index!=-1) {
    ergebnis = kette.substring(0, index);
  }

  return ergebnis;
 }

 /**
  * A count above the length is clamped, so ("test", 5) gives "test"; a negative count throws
  * StringIndexOutOfBoundsException.
  */
 public static String FLeft(String kette, int chars) {
  int count = chars;
  if (count>kette.length()) {
   count=kette.length();
  }

  return kette.substring(0,count);
 }

 /**
  * Takes the last chars characters, clamped the same way: ("test", 3) gives "est".
  */
 public static String FRight(String kette, int chars) {
  int count = chars;
  if (count>kette.length()) {
   count=kette.length();
  }

  return kette.substring(kette.length()-count,kette.length());
 }

 /**
  * Splits at the last delimiter: "a.b.c" gives "a.b", and a missing delimiter gives "".
  */
 public static String FLeftBack(String kette, String delimiter) {
  int index = kette.lastIndexOf(delimiter);

  String ergebnis = "";
  if (index!=-1) {
    ergebnis = kette.substring(0, index);
  }

  return ergebnis;
 }

 /**
  * Text after the first delimiter, or "" when it is absent: "a.b.c" gives "b.c".
  * NumberUtil.verifyNachkommateil relies on the "" case for values without a comma.
  */
 public static String FRight(String kette, String delimiter) {
  int index = kette.indexOf(delimiter);

  String ergebnis = "";
  if (index!=-1) {
    ergebnis = kette.substring(index+delimiter.length(),
                                kette.length());
  }

  return ergebnis;
 }

 /**
  * Same as FRight, but a missing delimiter returns the whole string.
  */
 public static String FRightInclusive(String kette, String delimiter) {
  int index = kette.indexOf(delimiter);

  String ergebnis = kette;
  if (index!=-1) {
    ergebnis = kette.substring(index+delimiter.length(),
                                kette.length());
  }

  return ergebnis;
 }

 /**
  * Text after the last delimiter: "a.b.c" gives "c", and a missing delimiter gives "".
  */
 public static String FRightBack(String kette, String delimiter) {
  int index = kette.lastIndexOf(delimiter);

  String ergebnis = "";
  if (index!=-1) {
    ergebnis = kette.substring(index+delimiter.length(),
                               kette.length());
  }

  return ergebnis;
 }

 /**
  * Writes one line per entry in the Hashtable's enumeration order, which is unspecified. Keys are
  * cast to String, and nothing separates the key from "value: ", so key a with value 1 gives "key:
  * avalue: 1".
  */
 public static String dumpHashtable(Hashtable mytable) {
     StringBuffer mybuffer = new StringBuffer();
     Enumeration enumeration = mytable.keys();

     while(enumeration.hasMoreElements()) {
         String key = (String)enumeration.nextElement();
         mybuffer.append("key: ");
         mybuffer.append(key);
         mybuffer.append("value: ");
         mybuffer.append(mytable.get(key));
         mybuffer.append("\n");
     }

     return mybuffer.toString();
 }

 public static String dumpVector(Vector myvector) {
     StringBuffer mybuffer = new StringBuffer();
     Enumeration enumeration = myvector.elements();

     while(enumeration.hasMoreElements()) {
         String key = (String)enumeration.nextElement();
         mybuffer.append(key);
         mybuffer.append("\n");
     }

     return mybuffer.toString();
 }

 /**
  * Prepends paddingchar once per missing position and never truncates. The minus sign counts
  * toward the length and stays after the padding: (-5, 3, "0") gives "0-5". A multi-character
  * paddingchar makes the result longer than places.
  */
 public static String padInteger(int number, int places, String paddingchar) {
     Integer numberInteger = new Integer(number);
     String numberString = numberInteger.toString();
     int numberStringLen = numberString.length();

     StringBuffer mybuffer = new StringBuffer();

     for (int i=0; i<(places-numberStringLen); i++) {
         mybuffer.append(paddingchar);
     }

     mybuffer.append(numberString);

     return mybuffer.toString();
 }

 public static String padLong(long number, int places, String paddingchar) {
     Long numberLong = new Long(number);
     String numberString = numberLong.toString();
     int numberStringLen = numberString.length();

     StringBuffer mybuffer = new StringBuffer();

     for (int i=0; i<(places-numberStringLen); i++) {
         mybuffer.append(paddingchar);
     }

     mybuffer.append(numberString);

     return mybuffer.toString();
 }

 /**
  * Left-pads a string by the padInteger rules; value must not be null.
  */
 public static String padString(String value, int places, String paddingchar) {
     String numberString = value;
     int numberStringLen = numberString.length();

     StringBuffer mybuffer = new StringBuffer();

     for (int i=0; i<(places-numberStringLen); i++) {
         mybuffer.append(paddingchar);
     }

     mybuffer.append(numberString);

     return mybuffer.toString();
 }

 /**
  * Puts the padding after the value: ("ab", 4, ".") gives "ab..". Values that are already longer
  * are kept whole.
  */
 public static String padStringLeft(String value, int places, String paddingchar) {
     String numberString = value;
     int numberStringLen = numberString.length();

     StringBuffer mybuffer = new StringBuffer();
     mybuffer.append(numberString);

     for (int i=0; i<(places-numberStringLen); i++) {
         mybuffer.append(paddingchar);
     }

     return mybuffer.toString();
 }

 /**
  * Stops at the first equal element. A null values array gives false. key must not be null, since
  * key.length() is read in every round.
  */
 public static boolean isMember(String key, String[] values) {
     boolean found = false;
     int i = 0;

     if (values!=null) {
       while ((found==false) && (i<values.length)) {
           if ((key.length()==0) &&
               (values[i].length()==0)) {
               found=true;
           }

           if (key.equals(values[i])) {
               found=true;
           }
           i++;
       }
     }
     return found;
 }

 /**
  * A null key gives false, and null elements are skipped. Elements are cast to String, and the
  * search stops at the first match.
  */
 public static boolean isMemberOfVector(String key, Vector values) {
     boolean found = false;
     int i = 0;

     if (key!=null) {
       while ((found==false) && (i<values.size())) {
         String myvalue = (String)values.elementAt(i);
         if (myvalue!=null) {
           if (debug) {
             System.out.println("comparing key " + key+ " with " + myvalue);
           }
           if ((key.length()==0) &&
               (myvalue.length()==0)) {
               found=true;
           }

           if (key.equals(myvalue)) {
               found=true;
           }
           if (debug) {
             System.out.println("found: "+found);
           }
         }
         i++;
       }
     }
     return found;
 }

 /**
  * Returns null for null. The five XML-special characters become entities, with the quotes written
  * as &#034; and &#039;. A fixed list of further code points becomes the matching decimal
  * reference, so 228 becomes &#228;. Every other char is copied unchanged.
  */
 public static String escapeXml(String text)
 {
   String result = null;
   if (text != null) {
     StringBuffer mybuffer = new StringBuffer(text.length());
     for (int i = 0; i < text.length(); i++)
     {
       int myint = text.charAt(i);

       if (myint == '&')
       {
         mybuffer.append("&amp;");
       }
       else if (myint == '<')
       {
         mybuffer.append("&lt;");
       }
       else if (myint == '>')
       {
         mybuffer.append("&gt;");
       }
       else if (myint == '"')
       {
         mybuffer.append("&#034;");
       }
       else if (myint == '\'')
       {
         mybuffer.append("&#039;");
       }
       else if (myint == 228)
       {
         mybuffer.append("&#228;");
       }
       else if (myint == 246)
       {
         mybuffer.append("&#246;");
       }
       else if (myint == 252)
       {
         mybuffer.append("&#252;");
       }
       else if (myint == 196)
       {
         mybuffer.append("&#196;");
       }
       else if (myint == 214)
       {
         mybuffer.append("&#214;");
       }
       else if (myint == 220)
       {
         mybuffer.append("&#220;");
       }
       else if (myint == 223)
       {
         mybuffer.append("&#223;");
       }
       else if (myint == 8211)
       {
         mybuffer.append("&#8211;");
       }
       else if (myint == 8221)
       {
         mybuffer.append("&#8221;");
       }
       else if (myint == 8222)
       {
         mybuffer.append("&#8222;");
       }
       else if (myint == 8220)
       {
         mybuffer.append("&#8220;");
       }
       else if (myint == 8482)
       {
         mybuffer.append("&#8482;");
       }
       else
       {
         mybuffer.append(text.charAt(i));
       }
      }
      result = mybuffer.toString();
    }
    return result;
  }

 public static String denull(String kette) {
   if (kette==null) { kette=""; }

   return kette;
 }

 public static void appendln(StringBuffer buffer, String value) {
     buffer.append(value);
     buffer.append("\r\n");
 }

 public static boolean isEmpty(String value) {
     boolean result = false;

     if ((value==null) || (value.length()==0)) {
         result = true;
     }

     return result;
 }

 /**
  * Only "\n" is replaced, so Windows line ends keep their "\r": "a\r\nb" gives "a\r<br>b".
  */
 public static String nl2br(String kette) {
   return StringFactory.replaceSubString(kette,"\n","<br>");
 }

 /**
  * Prueft ob die Zeichenkette kette mit der Zeichenkette
  * kette2 endet.
  */
 public static final boolean endsWith(String kette, String kette2)
 {
  boolean result = false;
  // lastIndexOf finds the rightmost match, and that match ends the string exactly when its index
  // equals the length difference: "abcbc" with "bc" gives 3 == 5 - 2. An empty kette2 is found at
  // the end, so it always gives true.
  int kette2Index = kette.lastIndexOf(kette2);

  if ((kette2Index>=0) && (kette2Index==(kette.length()-kette2.length())))
  {
   result=true;
  }

  return result;
 }

 /**
  * Prueft ob die Zeichenkette kette mit der zu suchenden
  * Zeichenkette suchkette beginnt.
  */
 public static final boolean begins(String kette, String suchkette)
 {
  boolean result = false;
  // indexOf scans the whole string, but only a match at position 0 counts; an empty suchkette
  // gives true.
  int kette2Index = kette.indexOf(suchkette);

  if (kette2Index==0)
  {
   result=true;
  }

  return result;
 }

 /**
  * Null or empty input gives an empty Vector, never null.
  */
 public static Vector StringArrayToVector(String[] values)
 {
   Vector result = new Vector();

   if ((values!=null) &&
       (values.length>0))
   {
     for (int i=0; i<values.length; i++)
     {
       result.addElement(values[i]);
     }
   }

   return result;
 }

 /**
  * Null or empty input gives null, not an empty array, so callers must check before reading
  * length. Elements are cast to String.
  */
 public static String[] VectorToStringArray(Vector values)
 {
   String[] result = null;

   if ((values!=null) &&
       (values.size()>0))
   {
     result = new String[values.size()];
     int counter = 0;

     Enumeration enumeration = values.elements();
     while (enumeration.hasMoreElements())
     {
       String wert = (String) enumeration.nextElement();
       result[counter] = wert;
       counter++;
     }
   }

   return result;
 }

 /**
  * Liefert das Wort, vorne mit pad aufgefuellt, bis die
  * Laenge repeat erreicht ist
  */
 public static String lpad(String value, String pad, int repeat)
 {
  // The buffer's initial capacity is repeat, so a negative repeat throws
  // NegativeArraySizeException. Otherwise padding works like padString: ("7", "0", 3) gives "007".
  StringBuffer result = new StringBuffer(repeat);

  for (int i=0; i<(repeat-value.length()); i++)
  {
   result.append(pad);
  }

  result.append(value);

  return result.toString();

 }

}
