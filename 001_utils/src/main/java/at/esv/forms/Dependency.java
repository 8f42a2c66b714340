package at.esv.forms;

/**
 * Abhaengigkeit eines Feldes von einem steuernden Feld: hat das steuernde Feld einen der
 * angegebenen Werte, ist das abhaengige Feld nicht erlaubt.
 */
public class Dependency
{
 private String controllingfield;
 private String controllingfield_values[];

 public Dependency(String controllingfield, String controllingfield_values[])
 {
  this.controllingfield = controllingfield;
  this.controllingfield_values = controllingfield_values;
 } //cons

 /** Name des steuernden Feldes */
 public String getControllingfield()
 {
  return controllingfield;
 }

 /** Werte des steuernden Feldes, bei denen das abhaengige Feld nicht erlaubt ist */
 public String[] getControllingfield_values()
 {
  return controllingfield_values;
 }
} //Dependency
