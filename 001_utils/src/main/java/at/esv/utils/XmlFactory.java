package at.esv.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *  object which contains various useful tools for parsing XML
 */

public class XmlFactory {
	// characters of the ANSI/ASCII character-set which need to get encoded in XML-strings
	final public static String NativeChars[] = { "&", "<", ">", "\"", "'" };
	// encoded representations of the ansi-characters
	final public static String NativeCharsEncoded[] = { "&#x026;", "&lt;", "&gt;", "&quot;", "&apos;" };

	/**
	 *  Converts a XML-String to a Hashtable, i.e. creates a Hashtable with
	 *  XML-nodes as nodekeys and its containing text as value
	 *  @param native_xml the xml-String that should get converted to a hashtable
	 *  @return Hashtable containing the information of the XML-string
	 */
	public static Hashtable convertXmlToHashtable(String native_xml) {
		boolean debug = false;
		int i;
		String functionname = "convertXmlToHashtable: ";
		if (debug) System.out.println(functionname + "Converting XML to Document");
		// Returns null when parsing fails, which makes this method return null instead of an empty
		// table.
		Document doc = createDocumentFromXml(native_xml);
	
		if (debug) System.out.println(functionname + "Reading the nodes from the Document and put them into Hashtable");
		Hashtable mytable = null;
		if (doc != null) {
			mytable = new Hashtable();
			NodeList nodes = doc.getChildNodes();
			Node mynode;
			for (i=0; i < nodes.getLength(); ++i) {
				mynode = nodes.item(i);
				// Keys are node names joined by "-" along the path, so a later node with the same
				// path overwrites an earlier one.
				mytable = scanNodeRecursive(mytable, mynode, "");
			}
		}
		return mytable;
	}

	/**
	 *  creates an XML-Document from a String 
	 *  @param xml_string the String that should get converted to XML
	 *  @return the XML-Document
	 */
	public static Document createDocumentFromXml (String xml_string) {
		boolean debug = false;
		String functionname = "createDocumentFromXml: ";
		// read as characters, so no charset comes between the string and the parser
		StringReader in = new StringReader(xml_string);
		DOMParser parser = new DOMParser();
		Document doc = null;
		try {
			// do not resolve external entities or external DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(new InputSource(in));
			doc=parser.getDocument();
		} catch (Exception e) {
			System.out.println(functionname+e);
			return null;
		}
		return doc;
	}


	/**
	 *  helperfunction for recursivly scanning an XML-string for it's node-hierarchie 
	 *  @param mytable the Hashtable which should get filled with the infos read from the XML-string
	 *  @param currentnode the node which should get examined
	 *  @param prependname a string, that should be prepended to the current nodeName to store it into the hashtable 
	 */
	public static Hashtable scanNodeRecursive(Hashtable mytable, Node currentnode, String prependname) {
		boolean debug = false;
		int i;
		String currentname, currentvalue;
		String functionname = "scanNodeRecursive, prependname: " + prependname;
		String newname = prependname;
		currentname = currentnode.getNodeName();
		// Text nodes add no name segment, so their value is stored under the parent element's
		// path.
		if ((currentname != null) && (!currentname.equals("#text"))) {
			// This is a reference comparison; it only matches the "" literal passed in by callers,
			// which the initial call passes.
			if (newname != "")
				newname = newname +"-"+ currentname;
			else
				newname = currentname;
		}
		currentvalue = currentnode.getNodeValue();
		if (currentvalue == null)
			currentvalue = "";
		// Only a top-level comment is skipped; a nested comment gets a key ending in "-#comment".
		if (!newname.equals("#comment")) {
			if (debug)
				System.out.println("storing item: "+ newname +" : "+ currentvalue);
			// Element nodes have a null value, so every element path is first stored as "" and can
			// then be overwritten by its text child.
			mytable.put(newname, currentvalue);
		}
		if (currentnode.hasAttributes()) {
			NamedNodeMap attributes = currentnode.getAttributes();
			Node attributenode;
			for (i=0; i < attributes.getLength(); i++) {
				attributenode = attributes.item(i);
				// Attribute keys use only the bare node name, not the full path, so equal
				// attributes on elements at different depths collide.
				mytable.put(currentname +"-attr-"+ attributenode.getNodeName(), attributenode.getNodeValue());			
			}
		}
		
		NodeList subnodes = currentnode.getChildNodes();
		for (int k=0; k < subnodes.getLength(); k++) {
			Node mynode = subnodes.item(k);
			if (debug)
				System.out.println(functionname + "  node: "+ mynode.getNodeName() + " value: "+ mynode.getNodeValue());
			mytable = scanNodeRecursive(mytable, mynode, newname);
		}
		return mytable;
	}

	/**
	 *  Converts an XML-string to a hashtable of hashtables
	 *  @param native_xml the XML-String to be parsed
	 *  @return the containing Hashtable
	 */
	public static Hashtable convertXmlToHashtables(String native_xml) {
		boolean debug = false;
		Hashtable mytable = new Hashtable();
		String functionname = "convertXmlToHashtables: ";
		if (debug) System.out.println(functionname + "Converting XML to Document");
		Document doc = createDocumentFromXml(native_xml);
	
		if (debug) System.out.println(functionname + "Reading the nodes from the Document and put them into Hashtable");
		// createDocumentFromXml returns null on a parse error, which gives an empty table.
		if (doc == null)
			return mytable;
		NodeList nodes = doc.getChildNodes();
		Node mynode;
		// Only the first top-level node is scanned; anything after it is ignored.
		if (nodes.getLength() > 0) {
			mynode = nodes.item(0);
			// A null vector marks the root call, so its result is stored in mytable under the root
			// name.
			scanNodeRecursiveForHashtables(null, mytable, mynode, "");
		}
		return mytable;
	}

	/**
	 *  scans an XML-Structure and recursivly fills the hashtable with subnodes
	 *  @param mytable the Hashtable to be filled
	 *  @param currentnode the XML-Node to be scanned
	 *  @param prependname a string which should be prepended to the nodeName of the currentnode
	 */
	public static void scanNodeRecursiveForHashtables(Vector myvector, Hashtable mytable, Node currentnode, String prependname) {
		boolean debug = false;
		String functionname = "scanNodeRecursive";
		String nodename;
		// The key for this level is the node name, plus "-" and its name attribute if present.
		String newname = getNodeNameWithAttribute(currentnode);
		if (debug)
			System.out.println("current node name is "+ newname);
		NodeList subnodes = currentnode.getChildNodes();
		// A node with no children adds nothing at all to the result.
		if (subnodes.getLength() > 0) {
		    String preferredtype = getAttribute(currentnode, "type");
		    Hashtable currenttable = null;
		    Vector currentvector = null;
		    // type="Vector" collects children in document order without keys; any other or missing
		    // type builds a Hashtable keyed by child name.
		    if ((preferredtype != null) && (preferredtype.equals("Vector"))) {
		    	currentvector = new Vector();
		    }
		    else {
		    	preferredtype = "Hashtable";
				currenttable = new Hashtable();
		    }
		    if (debug)
		    	System.out.println("PREFERRED TYPE is "+ preferredtype);
			for (int k=0; k < subnodes.getLength(); k++) {
				Node mynode = subnodes.item(k);
				nodename = mynode.getNodeName();
				if (debug)
					System.out.println(functionname + "  node: "+ nodename + " value: "+ mynode.getNodeValue());
				NodeList previewnodes = mynode.getChildNodes();
				Node previewnode = previewnodes.item(0);
				String previewname = getNodeNameWithAttribute(mynode);
				String currentvalue;
				// An empty element with a name stores "" so that its key still exists.
				if ((previewnodes.getLength() == 0) && (previewname.length() > 0) && (!previewname.equals("#comment"))) {
					currentvalue = "";
					if (preferredtype.equals("Vector")) {
						currentvector.addElement(currentvalue);
					}
					else {
						currenttable.put(previewname, currentvalue);
					}	
				}
				else if ((previewnodes.getLength() == 1) && (previewnode.getNodeName().equals("#text"))) {
						currentvalue	= previewnode.getNodeValue();
						if (debug)
							System.out.println("STORING preview-item: "+ previewname +" : "+ currentvalue);
						if (preferredtype.equals("Vector")) {
							currentvector.addElement(currentvalue);
						}
						else {
							currenttable.put(previewname, currentvalue);
						}
				}
				else {
				    if (debug)
				    	System.out.println("found multiple children for "+ mynode.getNodeName());
					// Any other child, including whitespace text between elements, recurses; the
					// nested result goes into the current vector or table, not into mytable.
					scanNodeRecursiveForHashtables(currentvector, currenttable, mynode, newname);
				}
			}
			// A non-null vector means the parent is a Vector, so this level is appended without
			// its name.
			if (myvector != null) {
				if (debug)
					System.out.println("STORING myvector");
				if (preferredtype.equals("Vector")) {
					if (debug)
						System.out.println("STORING currentvector with "+ subnodes.getLength() +" members");
					myvector.addElement(currentvector);
				}
				else {	
					if (debug)
						System.out.println("STORING currenttable with "+ subnodes.getLength() +" members");
					myvector.addElement(currenttable);
				}
			}
			else {
				if (debug)
					System.out.println("STORING mytable");
				if (preferredtype.equals("Vector")) {
					if (debug)
						System.out.println("STORING currentvector with "+ subnodes.getLength() +" members");
					mytable.put(newname, currentvector);
				}
				else {
					if (debug)
						System.out.println("STORING currenttable with "+ subnodes.getLength() +" members");
					mytable.put(newname, currenttable);
				}
			}
		}
	}

	// the following two functions are similar and should be merged
	public static String TreeSet2Xml(TreeSet mytree, String name, String elementname) {
		StringBuffer mybuffer = new StringBuffer();
		if (mytree != null) {
			mybuffer.append("<");
			mybuffer.append(name);
			mybuffer.append(">");
			for (Iterator it = mytree.iterator(); it.hasNext();) {
				mybuffer.append("<");
				mybuffer.append(elementname);
				mybuffer.append(">");
				mybuffer.append(encodeXml(String.valueOf(it.next())));
				mybuffer.append("</");
				mybuffer.append(elementname);
				mybuffer.append(">");
			}
			mybuffer.append("</");
			mybuffer.append(name);
			mybuffer.append(">");
		}
		return mybuffer.toString();
	}

	public static String Hashtable2Xml(Hashtable mytable, String name, String elementname) {
		Object obj;
		StringBuffer mybuffer = new StringBuffer();
		if (mytable != null) {
			mybuffer.append("<");
			mybuffer.append(name);
			mybuffer.append(">");
			for (Enumeration enumeration = mytable.keys(); enumeration.hasMoreElements();) {
				obj = enumeration.nextElement();
				mybuffer.append("<");
				mybuffer.append(elementname);
				// Keys and values are escaped, so quotes or markup in them stay text.
				mybuffer.append(" name=\""+ encodeXml(String.valueOf(obj)) +"\"");
				mybuffer.append(">");
				mybuffer.append(encodeXml(String.valueOf(mytable.get(obj))));
				mybuffer.append("</");
				mybuffer.append(elementname);
				mybuffer.append(">");
			}
			mybuffer.append("</");
			mybuffer.append(name);
			mybuffer.append(">");
		}
		return mybuffer.toString();
	}

	/**
	 *  creates a simple XML-String from a hashstable, i.e. every hashentry is converted into simple tags
	 *  with no attributes set
	 *  @param mytable the hashtable which should get converted
	 *  @param name the name of the XML-tag where the outcoming XML-String should be encapsulated
	 *  @return the XML-String
	 */
	public static String Hashtable2XmlSimple(Hashtable mytable, String name) {
		Object obj,val;
		StringBuffer mybuffer = new StringBuffer();
		if (mytable != null) {
			mybuffer.append("<");
			mybuffer.append(name);
			mybuffer.append(">");
			// Hashtable key order is unspecified, so the element order in the output can change
			// between runs.
			for (Enumeration enumeration = mytable.keys(); enumeration.hasMoreElements();) {
				obj = enumeration.nextElement();
				mybuffer.append("<");
				mybuffer.append(obj);
				mybuffer.append(">");
				val = mytable.get(obj);
				// Only values are escaped; a null value throws NullPointerException here.
				mybuffer.append(encodeXml(val.toString()));
				mybuffer.append("</");
				mybuffer.append(obj);
				mybuffer.append(">");
			}
			mybuffer.append("</");
			mybuffer.append(name);
			mybuffer.append(">");
		}
		return mybuffer.toString();
	}

	/**
	 *  creates an XML-String of a simple value, i.e. one value is encapsulted with the given tagname
	 *  @param tagname specifies the name of the tag the given value should be encapsulated with
	 *  @param value the value that should be encapsulated
	 */	
    public static String createTag (String tagname, String value) {
    	return getTag(tagname, value);
    }
    
	/**
	 *  creates an XML-String of a simple value, i.e. one value is encapsulted with the given tagname
	 *  @param tagname specifies the name of the tag the given value should be encapsulated with
	 *  @param value the value that should be encapsulated
	 */	
	public static String getTag (String tagname, String value) {
		StringBuffer mybuffer = new StringBuffer();
		mybuffer.append("<");
		mybuffer.append(tagname);
		mybuffer.append(">");
		mybuffer.append(value);
		mybuffer.append("</");
		mybuffer.append(tagname);
		mybuffer.append(">");
		return mybuffer.toString();
	}

	/**
	 *  gets an attribute of an XML-node
	 *  @param mynode the XML node where the value has to get found
	 *  @param attributename the name of the attribute which value has to get found
	 */
	public static String getAttribute(Node mynode, String attributename) {
		String result = null;
		if (mynode.hasAttributes()) {
			NamedNodeMap attributes = mynode.getAttributes();
			Node attributenode;
			boolean found = false;
			// Stops at the first attribute with a matching name; returns null if there is none or
			// no attributes.
			for (int i=0; (!found) && (i < attributes.getLength()); i++) {
				attributenode = attributes.item(i);
				if (attributename.equals(attributenode.getNodeName())) {
					result = attributenode.getNodeValue();
					found = true;
				}
			}
		}
		return result;
	}

	/**
	 *  gets the name of an XML-Node. When there's a "name"-attribute, the name of the node plus the
	 *  name-attribute get returned
	 *  @param currentnode the Node of which the name should be returned
	 */
	public static String getNodeNameWithAttribute(Node currentnode) {
		String currentname = currentnode.getNodeName();
		String result = "";
		if ((currentname != null) && (!currentname.equals("#text"))) {
			result = currentname;
		}
		String nameattr = getAttribute(currentnode, "name");
		if (nameattr != null) {
			// Reference comparison that relies on result still being the "" literal set above.
			if (result != "")
				result = result +"-"+ nameattr;
			else
				result = nameattr;
		}
		return result;
	}

	/**
	 *  gets a simple open-tag encapsulated with <>, i.e. if <tt>hello</tt> is given, <tt>&lt;hello&gt;</tt> is returned
	 */
	public static String getOpenTag(String tagname) {
		StringBuffer mybuffer = new StringBuffer();
		mybuffer.append("<");
		mybuffer.append(tagname);
		mybuffer.append(">");
		return mybuffer.toString();
	}

	/**
	 *  gets a simple (indented) open-tag encapsulated with <>, i.e. if <tt>hello</tt> and a 2 are given, 
	 *  <tt>&lt;tab&gt;&lt;tab&gt;&lt;hello&gt;</tt> is returned
	 */
	public static String getOpenTag(String tagname, int level) {
		StringBuffer mybuffer = new StringBuffer();
		for (int i=0; i < level; i++) {
			mybuffer.append("\t");
		}
		mybuffer.append(getOpenTag(tagname));
		return mybuffer.toString();
	}

	/**
	 *  gets a simple close-tag encapsulated with </>, i.e. if <tt>hello</tt> is given, <tt>&lt;/hello&gt;</tt> is returned
	 */
	public static String getCloseTag(String tagname) {
		StringBuffer mybuffer = new StringBuffer();
		mybuffer.append("</");
		mybuffer.append(tagname);
		mybuffer.append(">");
		return mybuffer.toString();
	}

	/**
	 *  encodes a strings special characters to be less native, i.e. every special character
	 *  gets converted into it's xml-coded representation like <tt>&lt;</tt> which is converted
	 *  to <tt>&amp;lt;</tt>
	 */
    public static String encodeXml (String mystring) {
		String result=mystring;
		// A null input becomes the four-letter text "null", not an empty string.
		if (mystring == null)
			result = "null";
		// The ampersand is first in NativeChars, so the '&' inside entities added later is not
		// encoded a second time.
		for (int i=0; i < NativeChars.length; i++) {
			result = StringFactory.replaceSubString(result, NativeChars[i], NativeCharsEncoded[i]);
		}
		return result;
	}

	/**
	 *  creates an Hashtable from an XML-file
	 *  @param xmlfile the filename of the xmlfile to load
	 */
    public static Hashtable loadHashtableFromXml (String xmlfile) {
    	String content;
    	InputStream myinput;
    	Hashtable mytable = null;
		try {
			// The stream opened here is closed by BufferFactory.readResponse.
			myinput = new FileInputStream(xmlfile);
			content = BufferFactory.readResponse(myinput);
			mytable = convertXmlToHashtables(content);
		} catch (IOException ie) {
			ie.printStackTrace();
		}
		return mytable;
    }

	/**
	 *  creates an Hashtable from an XML-file that is included in a JAR-Archive
	 *  @param myclass an class whose classloader will be used to find the xml-file
	 *  @param xmlfile the filename of the xml-file
	 */
    public static Hashtable loadHashtableFromXmlResource (Class myclass, String xmlfile) {
    	String content;
    	InputStream myinput;
    	Hashtable mytable = null;
		try {
			// A resource name without a leading '/' is resolved relative to the package of
			// myclass; a missing resource gives null.
			myinput = myclass.getResourceAsStream(xmlfile);
			content = BufferFactory.readResponse(myinput);
			mytable = convertXmlToHashtables(content);
		} catch (IOException ie) {
			ie.printStackTrace();
		}
		return mytable;
    }
}
