package at.esv.utils;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

// A TreeSet orders its elements by value, so the original order of the Vector (e.g. from an sql query) is not preserved.

public class ConverterFactory {

	/** flattens a Vector into a TreeSet */
	
	public static TreeSet Vector2TreeSet(Vector myvector) {
		// A null input yields null rather than an empty set; duplicate elements collapse into one.
		TreeSet mytreeset = null;
		if (myvector != null) {
			mytreeset = new TreeSet();
			Enumeration enumeration = myvector.elements();
			while (enumeration.hasMoreElements()) {
				mytreeset.add(enumeration.nextElement());
			}
			return mytreeset;
		} else {
			return mytreeset;
		}
	}
	
	/** stores a TreeSet in a vector (in the TreeSet's sort order) */
	
	public static Vector TreeSet2Vector(TreeSet mytreeset) {
		Vector myvector = null;
		if (mytreeset != null) {
			// Presizing to the set's size avoids growth; the elements come out in the set's
			// ascending order.
			myvector = new Vector(mytreeset.size());
			Iterator it = mytreeset.iterator();
			while (it.hasNext()) {
				myvector.addElement(it.next());
			}
			return myvector;
		} else {
			return myvector;
		}
	}
		
}
