/*
 * Turns XML trees into bytes or strings. serializeDocument writes a W3C DOM document to a stream
 * with the Xerces serializer. serializeNode and serializeList render dom4j content into an
 * in-memory buffer and decode it as UTF-8. Both take their settings from createXMLOutputFormat, so
 * the encoding named in the XML declaration and the charset used to decode the buffer agree.
 */
package at.esv.utils;

import java.io.OutputStream;
import java.util.List;

import org.apache.xml.serialize.OutputFormat;
import org.dom4j.Node;
import org.dom4j.io.XMLWriter;
import org.w3c.dom.Document;

public class DomTools
{
	public static void serializeDocument(Document doc, OutputStream output) throws Exception
    {
		String xmlEncoding = "UTF-8";
		// "UTF8" is the Java charset name for the writer, while xmlEncoding is the name written
		// into the XML declaration; both mean the same encoding, so the bytes match what the
		// declaration claims.
		String javaEncoding = "UTF8";


		OutputFormat outputFormat;


        outputFormat = new OutputFormat();
		outputFormat.setLineSeparator(System.getProperty("line.separator"));
		// No indentation and preserved whitespace keep text content as it is in the tree instead
		// of reformatting it.
		outputFormat.setIndenting(false);
		outputFormat.setPreserveSpace(true);
		outputFormat.setOmitXMLDeclaration(false);
		outputFormat.setEncoding(xmlEncoding);
        org.apache.xml.serialize.XMLSerializer serializer = new org.apache.xml.serialize.XMLSerializer(new java.io.OutputStreamWriter(output, javaEncoding ), outputFormat);
        serializer.serialize(doc);
    }

	public static String serializeNode(Node node)
    {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();

        // Stays null when writing or decoding throws; the trace is printed and the caller gets
        // null instead of an exception.
        String result = null;
		try
		{
			org.dom4j.io.OutputFormat format = DomTools.createXMLOutputFormat();

			XMLWriter writer = new XMLWriter( bos, format );
			writer.write(node);
			writer.flush();

			// the bytes were written as UTF-8 (createXMLOutputFormat)
			result = bos.toString("UTF-8");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

		return result;
	}

	public static String serializeList(List list)
   {
      java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();

      String result = null;
		try
		{
			org.dom4j.io.OutputFormat format = DomTools.createXMLOutputFormat();

			XMLWriter writer = new XMLWriter( bos, format );
			// The list goes to the writer's Object overload, so its items are written one after
			// another with no enclosing root element added here.
			writer.write(list);
			writer.flush();

			result = bos.toString("UTF-8");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

		return result;
	}

	public static org.dom4j.io.OutputFormat createXMLOutputFormat()
	{
		String xmlEncoding = "UTF-8";
		String javaEncoding = "UTF8";


		org.dom4j.io.OutputFormat outputFormat;


        // Mirrors serializeDocument's settings for dom4j: no indent, text not trimmed, declaration
        // kept, platform line separator.
        outputFormat = new org.dom4j.io.OutputFormat();
		outputFormat.setLineSeparator(System.getProperty("line.separator"));
		outputFormat.setIndent(false);
		outputFormat.setTrimText(false);
		outputFormat.setSuppressDeclaration(false);
		outputFormat.setEncoding(xmlEncoding);

		return outputFormat;
	}

}
