package at.esv.forms;

/** Beschreibt ein Feld eines Formulars: Name der Bean-Property und Vorgabewert. */
public class FieldBean
{
 private String name;
 private String defaultvalue;

 public FieldBean(String name, String defaultvalue)
 {
  this.name = name;
  this.defaultvalue = defaultvalue;
 } //cons

 /** Name des Feldes = Name der Property in der Datenbean */
 public String getName()
 {
  return name;
 }

 /** Vorgabewert; null, wenn keiner gesetzt ist */
 public String getDefaultvalue()
 {
  return defaultvalue;
 }
} //FieldBean
