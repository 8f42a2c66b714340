package at.esv.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Klasse zum Lesen und Schreiben von Inputstreams in Byte- oder Stringarrays      
 */
public class BufferFactory
{
  public static String readInputStream(InputStream input)
  throws IOException
  {
      StringBuffer readbuffer = new StringBuffer();
 
      try
      {
        BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(input));
        String line;
        while ((line=bufferedreader.readLine()) !=null)
        {
         readbuffer.append(line);
         readbuffer.append("\r\n");
        }
        bufferedreader.close();
      }
      finally
      {
        input.close();
      }
 
      return readbuffer.toString();
  } //readInputStream
 
  /** liest Inhalt des InputStream-Objekts als String */
  public static String readResponse(InputStream input) 
  throws IOException
  {
   return BufferFactory.readInputStream(input);
  } //readResponse
 
  /** liest Inhalt eines InputStream-Objekts als ByteArray */
  public static byte[] readInputStreamAsByteArray(InputStream input)
  throws IOException
  {
   BufferedInputStream buf =
   new BufferedInputStream(
   input
   ); 
   ByteArrayOutputStream bout = new ByteArrayOutputStream(); 
 
   byte buffer[] = new byte[1024]; 
   int bytesRead=0; 
   //write read data 
   try
   {
   while ((bytesRead=buf.read(buffer,0,1024))!= -1) 
      { 
      bout.write(buffer,0,bytesRead); 
      } 
   } finally
   {
    buf.close(); 
   }
    bout.close(); 
    return bout.toByteArray();
  } //readInputStreamAsByteArray
 
  /** liest Inhalt des InputStream-Objekts und returned diesen als byte-Array  */
  public static byte[] readResponseNative(InputStream input)  
  throws IOException
  {
   return BufferFactory.readInputStreamAsByteArray(input);
  } //readResponseNative
  
  /** schreibt einen String in eine File (im Default-Encoding). 
   * Falls ein gegebenes Encoding notwendig ist,
   * siehe writeEncodedStringToFile
   */
  public static void writeStringToFile   (String filename, String objekt)
  throws IOException
  {
   writeByteArrayToFile(filename, objekt.getBytes());
  } //writeStringToFile
  
  /** Schreibt einen codierten String in das File
   * @args: filename = Name des Zielfiles auf dem Server
   *        objekt   = zu schreibender String
   *        encoding = Name des Zeichensatzes, z.B. UTF-8
   */
  public static void writeEncodedStringToFile   (String filename, 
  String objekt, String encoding)
  throws IOException
  {
    // an unknown encoding throws UnsupportedEncodingException, and nothing is written
    writeByteArrayToFile(filename, objekt.getBytes(encoding));
  } //writeEncodedStringToFile
  
  
   /** schreibt ein Objekt in eine File (als ByteArray). */
  public static void writeByteArrayToFile   (String filename, byte[] bytes)
  throws IOException
  {
   FileOutputStream fout = null;
   try
   {
    File myfile;
    myfile = new File(StringFactory.FLeftBack(filename,"/"));
    myfile.mkdirs();
    fout = new FileOutputStream(filename);
    fout.write(bytes);
   } finally
   {
    if (fout != null) fout.close();
   }
  } //writeByteArrayToFile
  
} //BufferFactory
