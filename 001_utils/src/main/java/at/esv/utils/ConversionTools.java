package at.esv.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**  konvertiert verschiedene Inputs in andere Formate
 *
 */
public class ConversionTools
{
 public ConversionTools()
 {
 }
 /** konvertiert String-Repräsentationen von Datumen ins richtige Format
 * derzeit wird nur dd.mm.yy als Eingabe erwartet!!*/
 public static Date convertStringToDate (String datestr)
 {
  Date mydate = null;
  try
  {
   SimpleDateFormat myformat = new SimpleDateFormat("dd.MM.yy");
   mydate = myformat.parse(datestr);
  } catch (ParseException e) { e.printStackTrace(); }

  return mydate;
 } //convertStringToDate
  /** wandelt einen *String []-Array zu einem Vector  */

 public static Vector convertStringArrayToVector (String[] values)
 {
  Vector result = new Vector();
  if (values != null)
  {
   for (int i=0; i<values.length; i++) result.addElement(values[i]);
  }
  return result;
 } //convertStringArrayToVector

  /** wandelt einen Vector in einen String[]-Array um */
 public static String[] convertStringArrayToVector (Vector values)
 {
  String[] result = null;
  if (values != null && values.size()>0)
  {
   result = new String[values.size()];
   int i=0;
   Enumeration enum1 = values.elements();
   while (enum1.hasMoreElements())
   {
    result[i] = (String) enum1.nextElement();
    i++;
   } //iterate through elements
  }
  return result;
 }//convertStringArrayToVector
}
