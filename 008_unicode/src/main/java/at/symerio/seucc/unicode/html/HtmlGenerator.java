/*
 * Writes an HTML page listing every character of the complete character set as one table row, with
 * its decimal code, hex code, a numeric hex entity, the result of Transform.eindeutschen, and its
 * identifier. main creates a generator, calls run and prints the stack trace of any exception. run
 * reads the set's map values into a list, sorts them with the base-letter comparator, writes the
 * page head with the CSS class and the header row, then writes one row per character in that
 * order.
 */
package at.symerio.seucc.unicode.html;

import at.esv.utils.StringFactory;
import at.symerio.seucc.unicode.Transform;
import at.symerio.seucc.unicode.UnicodeCharacter;
import at.symerio.seucc.unicode.UnicodeCharacterSet;
import at.symerio.seucc.unicode.charsets.CompleteCharacterSet;
import at.symerio.seucc.unicode.sort.UnicodeCharacterBaseLetterComparator;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Diese Klasse erzeugt eine Tabelle mit allen vorhandenen Zeichen
 */
public class HtmlGenerator {
	public static void main(String args[]){
		try{
			HtmlGenerator gen = new HtmlGenerator();
			gen.run();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void run() throws Exception{
		// The output path is fixed, and the writer uses the platform's default encoding.
		PrintWriter out = new PrintWriter(new FileOutputStream("c:/unicode.htm"));
		
		UnicodeCharacterSet charset = CompleteCharacterSet.getCompleteCharacterSet();
		Map map = charset.getCharacterSet();
		List list = new Vector(map.values());
		UnicodeCharacterBaseLetterComparator comp = new UnicodeCharacterBaseLetterComparator();
		// Characters that share a base letter end up next to each other, ordered by char code; for
		// example 'A' (65) comes before 'a' (97) and then before 'ä' (228).
		Collections.sort(list, comp);
		
		out.println("<html>");
		out.println("<head>");
		out.println("<style type=\"text/css\">");
		out.println("<!--");
		out.println(".unicode {");
        out.println( "   font-family:Arial Unicode MS,Lucida Sans Unicode,Arial,sans-serif;");
        out.println( "   font-size:12px;");
        out.println( "   color:#000000;");
        out.println( "   text-decoration:none;");
        out.println( "}");
        
        out.println("-->");
        out.println("</style></head>");
        
		out.println("<body>");
		out.println("<table class=\"unicode\" border=\"1\">");
		out.println("<tr><th>Dezimal-Code</th><th>Hex-Code</th><th>Unicode Zeichen</th><th>Eingedeutschtes Zeichen</th><th>Bezeichnung des Zeichens</th></tr>");
		int i;
		
		int totalcount = 0;
		
		for (Iterator it = list.iterator() ; it.hasNext() ; ) {
			UnicodeCharacter mychar  = (UnicodeCharacter)it.next();
			 i = mychar.getUnicodeChar();
			// toHexString gives lowercase digits without leading zeros, so 228 becomes "e4".
			String hex = Integer.toHexString(i);
			
			char[] chars = new char[1];
			chars[0] = mychar.getUnicodeChar();
			
			// A one-character string, because eindeutschen works on strings.
			String unicodeStr = new String(chars); 
			
			 out.println( "<tr>");   
		      out.println( "<td>");   
		       out.println((int)mychar.getUnicodeChar());   
		       out.println( "</td>");  
		       out.println( "<td>");   
		      
		       out.println(hex);
		       out.println( "</td>");  
		      out.println( "<td>");
		      
		      // Pads to four digits so the entity reads e.g. "&#x00e4;". Longer codes stay
		      // unchanged.
		      hex = StringFactory.lpad(hex, "0", 4);
		      
		      // The browser renders the character from the numeric entity, so the written bytes
		      // for this column never depend on the file's encoding.
		      String hex_entity = "&#x" + hex+ ";";
		      
		      out.println(hex_entity);
		      
		      out.println( "</td>");  
		      
		      out.println( "<td>");
		      out.println(Transform.eindeutschen( unicodeStr));
		      out.println( "</td>");   
		      out.println( "<td>");   
		      out.println(mychar.getIdentifier());
		      out.println( "</td>");   
		      out.println( "</tr>"); 
		}
		out.println("</table>");
		out.println("</body></html>");
		// Closing flushes the buffered writer. Without it, the end of the table could be missing
		// from the file.
		out.close();
	}
}
