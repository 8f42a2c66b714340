package at.esv.forms;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Beschreibung eines Formulars: die Felder je Seite (noteid) und die Abhaengigkeiten zwischen
 * den Feldern.
 */
public class FormBean
{
 private Hashtable fieldlists = new Hashtable();      //noteid -> Vector von FieldBeans
 private Vector allfields = new Vector();             //alle FieldBeans
 private Hashtable dependencies = new Hashtable();    //dependency name -> Dependency
 private Hashtable dependentfields = new Hashtable(); //field name -> Vector von dependency names

 public FormBean()
 {
 } //cons

 /** fuegt ein Feld der Seite noteid hinzu */
 public void addField(Long noteid, FieldBean field)
 {
  Vector fields = (Vector) fieldlists.get(noteid);
  if (fields == null)
  {
   fields = new Vector();
   fieldlists.put(noteid, fields);
  }
  fields.addElement(field);
  allfields.addElement(field);
 } //addField

 /** legt fest, dass das Feld fieldname von der Abhaengigkeit name abhaengt */
 public void addDependency(String name, String fieldname, Dependency dependency)
 {
  dependencies.put(name, dependency);
  Vector names = (Vector) dependentfields.get(fieldname);
  if (names == null)
  {
   names = new Vector();
   dependentfields.put(fieldname, names);
  }
  names.addElement(name);
 } //addDependency

 /** die FieldBeans der Seite noteid; leer, wenn die Seite keine Felder hat */
 public Vector getFieldlist(Long noteid)
 {
  Vector fields = (Vector) fieldlists.get(noteid);
  if (fields == null) fields = new Vector();
  return fields;
 }

 /** die FieldBeans aller Seiten */
 public Vector getAllFields()
 {
  return allfields;
 }

 /** dependency name -> Dependency */
 public Hashtable getDependencies()
 {
  return dependencies;
 }

 /** field name -> Vector der dependency names */
 public Hashtable getDependentfields()
 {
  return dependentfields;
 }
} //FormBean
