package at.esv.forms;

import java.io.Serializable;

/** Basisklasse der Datenbeans eines Formulars. */
public class FormDataBean implements Serializable
{
 private boolean defaultsactive = false;

 /** true, sobald die Vorgabewerte gesetzt wurden (BeanFactory.initdefaults) */
 public boolean isDefaultsactive()
 {
  return defaultsactive;
 }

 public void setDefaultsactive(boolean defaultsactive)
 {
  this.defaultsactive = defaultsactive;
 }
} //FormDataBean
