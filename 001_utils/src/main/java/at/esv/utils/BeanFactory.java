package at.esv.utils;

import at.esv.forms.Dependency;
import at.esv.forms.FieldBean;
import at.esv.forms.FormBean;
import at.esv.forms.FormDataBean;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class BeanFactory
{
 static boolean debug = false;
  public BeanFactory()
  {
  } //cons
 
  /** saves a bean as an xml object to disc
  *
  */
 public static void saveToDiscAsXml (Object databean, String filename)
 throws FileNotFoundException, IOException
 {
  PrintWriter pout = new PrintWriter(new FileOutputStream(filename));
  String header="<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n";
  pout.print(header);
  pout.print("<document>");
  pout.print(new String((databean.toString()).getBytes("UTF-8")));

  pout.print("</document>");
  pout.close();
 } //saveToDiscAsXml
 /** executes all setter methods in the databean that are specified in the vector "fields"
 *  the values for the setter method come from the values of the field given in the hashtable "datatable"
 *  
 */

 public static void executeSetters(Object databean, Vector fields, Hashtable datatable)
 {
  Class myclass = databean.getClass();
  Class parameters[] = new Class[1];
  parameters[0] = String.class;

  FieldBean mybean;
  String    fieldname;
  String    methodname;
  String    mystring;
  Object    myobj[];
  Enumeration enum1=fields.elements();
  while (enum1.hasMoreElements())
  {
   mybean    = (FieldBean) enum1.nextElement();
   fieldname  = mybean.getName(); 
   methodname = "set"+fieldname.substring(0,1).toUpperCase()+fieldname.substring(1,fieldname.length());
   if (debug) System.out.println("searching for "+methodname);
   try
   {
    Method mymethod = myclass.getMethod(methodname,parameters);
    if (mymethod != null)
    {
     myobj = new Object[1];
     mystring = (String) datatable.get(fieldname);
     if (debug) System.out.println("setting using "+methodname+" newvalue: "+mystring);
      myobj[0]=mystring;
      mymethod.invoke(databean,myobj);
    } else System.out.println("executeSetters: method "+methodname+" not found");
   } catch (Exception e) {System.out.println("Fehler bei executeSetters: "+e.getMessage()) ; e.printStackTrace();}
  } 
 } //executeSetters
 /** executes the setter that fits the fieldname
  * @args: databean: object to be used for finding the setter method
  *        fieldname: name of variable in bean (note: upper/lower case is important)
  *        newvalue: value to set bean-variable to
  */
  
 public static void executeSetter  (Object databean, String fieldname, Object newvalue)
 {
  if (debug) System.out.println("starting executesetter");
  Class myclass = databean.getClass();
  Class parameters[] = new Class[1];
  
  if (newvalue != null)
   parameters[0] = newvalue.getClass();
  else
  {
   parameters[0] = String.class;
  }
  
  executeSetterWithParameters(databean,fieldname,parameters,newvalue,myclass);
 } //executeSetter
 
  /** executes the setter that fits the fieldname
  * @args: databean: object to be used for finding the setter method
  *        fieldname: name of variable in bean (note: upper/lower case is important)
  *        newvalue: value to set bean-variable to
  * this variant is for String[]-Arrays of fields
  */
  
 public static void executeSetterStringArray  (Object databean, String fieldname, 
 String[] newvalue)
 {
  if (debug) System.out.println("starting executesetter");
  Class myclass = databean.getClass();
  Class parameters[] = new Class[1];
  parameters[0] = String[].class;
  
  executeSetterWithParameters(databean,fieldname,parameters,newvalue,
  myclass);
 } //executeSetterStringArray
 
 /** executes the setter that fits the fieldname
  * @args databean: object to be used for finding the setter method
 *        fieldname: name of variable in bean (note: upper/lower case is important)
 *        newvalue: value to set bean-variable to
 */

public static void executeSetterWithParameters  (Object databean, String fieldname, 
Class[] parameters, Object newvalue, Class myclass)
{

 String methodname;

 
 methodname = "set"+fieldname.substring(0,1).toUpperCase()+fieldname.substring(1,fieldname.length());
 if (debug) System.out.println("searching for "+methodname);
 try
 {
  Method mymethod = myclass.getMethod(methodname,parameters);
  if (mymethod != null)
  {
   Object myobj[] = new Object[1];

    myobj[0]=newvalue;
    if (debug) System.out.println("invoking method using value: "+newvalue);
    mymethod.invoke(databean,myobj);
  } else System.out.println("method "+methodname+" not found");
 } catch (Exception e) {System.out.println("Fehler bei executeSetter: "+e.getMessage()) ; e.printStackTrace();}
}               
 public static Object executeGetter    (Object databean, String fieldname)
 {
  Object result = null;
  Class myclass = databean.getClass();
  String    methodname;
  Object    myobj;
  
  methodname = "get"+fieldname.substring(0,1).toUpperCase()+fieldname.substring(1,fieldname.length());
  if (debug) System.out.println("searching for "+methodname);
  try
  {
   Method mymethod = myclass.getMethod(methodname,null);
   if (mymethod != null)
   {
    myobj = mymethod.invoke(databean,null);
    if (myobj != null) result = myobj;
   } else System.out.println("executeGetter: method "+methodname+" not found");
  } catch (Exception e) {System.out.println(e.getMessage()) ;}
  return result;
 } //executeGetter
 
 /** this procedure initializes the values of a databean with the default values specified in the fieldbeans */
 
 public static void initdefaults (FormDataBean databean, Vector fieldbeans)
 {
  
  databean.setDefaultsactive(true);
  Class myclass = databean.getClass();
  Class parameters[] = new Class[1];
  parameters[0] = String.class;

  FieldBean mybean;
  String    fieldname;
  String    defaultvalue;
  Object    currentvalue;
  String    methodname;
  int       i=0;
  Enumeration enum1=fieldbeans.elements();
  while (enum1.hasMoreElements())
  {
   mybean    = (FieldBean) enum1.nextElement();
   fieldname = mybean.getName();
   defaultvalue = mybean.getDefaultvalue();
   currentvalue = executeGetter(databean, fieldname);
   
   if (defaultvalue != null) //only if one has been set
   {
    if (currentvalue==null)
    {
    
     methodname = "set"+fieldname.substring(0,1).toUpperCase()+fieldname.substring(1,fieldname.length());
     if (debug) System.out.println("searching for "+methodname+" to set to defaultvalue \""+defaultvalue+"\"");
     try
     {
      Method mymethod = myclass.getMethod(methodname,parameters);
      if (mymethod != null)
      {
       Object myobj[] = new Object[1];

        myobj[0]=defaultvalue;
        mymethod.invoke(databean,myobj);
       
      } else System.out.println("method not found");
     } catch (Exception e) {System.out.println(e.getMessage()) ;}
    } //if currentvalue==null
   }
   
   i++;
  }
 } //initdefaults
 
  public static void fillBeanForPage (Object databean, Long noteid, HttpServletRequest request, FormBean myform)
 {
  Vector fields = myform.getFieldlist(noteid);
  Hashtable datatable = new Hashtable();
  FieldBean myfield;
  String    fieldname;
  String    myvalue;
  Enumeration enum1 = fields.elements();
  while (enum1.hasMoreElements())
  {
   myfield = (FieldBean) enum1.nextElement();
   fieldname = myfield.getName();
   myvalue = request.getParameter(fieldname);
   if (myvalue == null) myvalue="";
   datatable.put(fieldname,myvalue);
  }
  if (debug) System.out.println("STORED VALUES IN DATATABLE");
  if (debug) System.out.println(StringFactory.dumpHashtable(datatable));
  if (debug) System.out.println("=== ENDE === STORED VALUES IN DATATABLE");
  executeSetters(databean, fields, datatable);


 } //fillBeanForPage
 
 public static void checkFormDependencies (Object databean, FormBean myform)
 {

  FieldBean myfield;
  String    fieldname;
  Dependency mydep;
  Vector mydependencies;
  String dependency_name; //dependency name
  String mycontrollingfield_value; //controlling field's value
  String controllingfield_name; //controlling fieldname
  Hashtable dependencies = myform.getDependencies();
  Vector fields = myform.getAllFields(); //field bean
  Hashtable dependentfields = myform.getDependentfields(); //field -> dependency_names
  Enumeration enum1 = fields.elements();
  //loop through all fields
  while (enum1.hasMoreElements())
  {
   myfield = (FieldBean) enum1.nextElement();
   fieldname = myfield.getName();
   if (debug) System.out.println("fillBean: checking field "+fieldname);
   mydependencies = (Vector) dependentfields.get(fieldname);
   String myvalue = (String) executeGetter(databean, fieldname);
   if (myvalue == null) myvalue="";
   if (mydependencies != null && mydependencies.size() > 0)
   {
    if (debug) System.out.println("Dependencies found... "); 
    Enumeration enum2 = mydependencies.elements(); //loop through dependencies
    while (enum2.hasMoreElements())
    {
     dependency_name = (String) enum2.nextElement();
     if (debug) System.out.println("validating dependency for field "+dependency_name);
     mydep=(Dependency) dependencies.get(dependency_name);
     controllingfield_name       = mydep.getControllingfield();
     mycontrollingfield_value    = (String) executeGetter(databean, controllingfield_name);
     if (mycontrollingfield_value == null) mycontrollingfield_value = "";
     String controllingfield_values[] = mydep.getControllingfield_values(); //values of the controlling field that deny this field
     if (debug)
     {
      for (int k=0; k<controllingfield_values.length; k++)
      {
       System.out.println("  controllingfield_values "+k+": "+controllingfield_values[k]);
      }
     }
     if (StringFactory.isMember(mycontrollingfield_value ,controllingfield_values))  //wenn der steuernde Wert enthalten ist
      {
       if (debug) System.out.println(fieldname+" using controlling value: "+mycontrollingfield_value+" is denied!");
       executeSetter(databean, fieldname, null);
       if (debug) System.out.println("executed setter");
      } // if isMember
   } // iterate through dependencies
  } else
  {
   if (debug) System.out.println("  value given ("+myvalue+") has no dependency!");
  }
  if (debug) System.out.println("looking up field value");
  if (debug) System.out.println("RESULT: "+(String) BeanFactory.executeGetter(databean,fieldname));
 } //all fields
} //checkFormDependencies
} //BeanFactory
