import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Vector;

import at.esv.utils.DbFactory;
import at.esv.utils.StringFactory;
import at.esv.utils.SvTools;
import at.esv.utils.XmlFactory;

/** Beispiel: einige Aufrufe von 001_utils auf echten Eingaben. */
public class UtilsBeispiel
{
 public static void main(String[] args) throws Exception
 {
  // Zeichenketten
  Vector namen = StringFactory.FExplode("Huber;Maier;;Gruber", ";");
  System.out.println("Namen: " + StringFactory.implode(namen, ", "));
  System.out.println("Nummer: " + StringFactory.padInteger(42, 6, "0"));
  System.out.println("XML-sicher: " + StringFactory.escapeXml(StringFactory.bdquo + "M\u00fcller & S\u00f6hne" + StringFactory.rdquo));

  // SV-Nummern
  for (String vsnr : new String[] {"1237010180", "1238010180"})
   System.out.println("VSNR " + vsnr + " gueltig: " + SvTools.isVSNR(vsnr));
  System.out.println("VPNR 12-345678 gueltig: " + SvTools.isValidVpnr("12-345678"));

  // XML-Text: die Datenquellen fuer DbFactory
  String xml = "<registry>"
   + "<datasource name=\"personen\"><sql>SELECT id, name FROM person WHERE name LIKE ?</sql></datasource>"
   + "<datasource name=\"neu\"><sql>INSERT INTO person(name) VALUES(?)</sql></datasource>"
   + "</registry>";
  Hashtable registry = (Hashtable) XmlFactory.convertXmlToHashtables(xml).get("registry");
  System.out.println("Datenquellen: " + registry.keySet());

  // eine Tabelle in H2 ueber DbFactory
  try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:beispiel"))
  {
   conn.createStatement().execute("CREATE TABLE person(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100))");
   for (Object name : namen)
    DbFactory.runUpdate(registry, "datasource-neu", conn, new String[] {(String) name});
   Hashtable personen = DbFactory.executeQuery(null, registry, "datasource-personen", conn, "%er");
   System.out.println("Personen auf -er: " + personen.get("id") + " " + personen.get("name"));
  }
 }
}
