package at.symerio.seucc.unicode.sort;

import at.symerio.seucc.unicode.Transform;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Comparator für Sortierung mittels Commons-BeanUtils.
 * 
 */
public class DynaComparator implements Comparator {

	/**
	 * Die Bean-Properties nach welchen sortiert werden soll
	 */
	Collection sortProperties;

	/**
	 * Es wird case-insensible sortiert
	 */
	boolean ignoreCase = true;

	/**
	 * es wird nach dem Stammzeichen des Strings sortiert
	 */
	boolean baseLetter = false;

	/**
	 * Der gelieferte Comparator hat noch keine Sortier-Properties.
	 */
	public DynaComparator() {
		init();
	}

	/**
	 * Der gelieferte Comparator vergleicht der Reihe nach anhand der
	 * angegebenen Properties.
	 * 
	 * @param prop1
	 * @param prop2
	 */
	public DynaComparator(String prop1, String prop2) {
		init();
		addSortProperties(prop1, prop2);
	}

	/**
	 * Der gelieferte Comparator vergleicht der Reihe nach anhand der
	 * angegebenen Properties.
	 * 
	 * @param prop1
	 * @param prop2
	 * @param prop3
	 */
	public DynaComparator(String prop1, String prop2, String prop3) {
		init();
		addSortProperties(prop1, prop2, prop3);
	}

	private void init() {
		sortProperties = new Vector();
	}

	/**
	 * 
	 * @param prop
	 */
	private void addSortProperty(String prop) {
		sortProperties.add(prop);
	}

	/**
	 * 
	 * @param prop1
	 * @param prop2
	 */
	private void addSortProperties(String prop1, String prop2) {
		sortProperties.add(prop1);
		sortProperties.add(prop2);
	}

	/**
	 * 
	 * @param prop1
	 * @param prop2
	 * @param prop3
	 */
	private void addSortProperties(String prop1, String prop2, String prop3) {
		sortProperties.add(prop1);
		sortProperties.add(prop2);
		sortProperties.add(prop3);
	}

	/**
	 * @return the base_letter
	 */
	public boolean isBaseLetter() {
		return baseLetter;
	}

	/**
	 * @param base_letter
	 *            the base_letter to set
	 */
	public void setBaseLetter(boolean base_letter) {
		this.baseLetter = base_letter;
	}

	/**
	 * @return the ignoreCase
	 */
	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	/**
	 * @param ignoreCase
	 *            the ignoreCase to set
	 */
	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * @return the sortProperties
	 */
	public Collection getSortProperties() {
		return sortProperties;
	}

	/**
	 * @param sortProperties
	 *            the sortProperties to set
	 */
	public void setSortProperties(Collection sortProperties) {
		this.sortProperties = sortProperties;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object obj1, Object obj2) {
		// Properties are compared in insertion order. The loop stops at the first property that
		// differs.
		int result = 0;
		try {

			for (Iterator it = sortProperties.iterator(); it.hasNext()
					&& result == 0;) {
				String propertyname = (String) it.next();

				// A null property value makes toLowerCase or compareTo throw a NullPointerException.
				String value1 = BeanUtils.getProperty(obj1,
						propertyname);
				String value2 = BeanUtils.getProperty(obj2,
						propertyname);

				if (ignoreCase) {
					value1 = value1.toLowerCase();
					value2 = value2.toLowerCase();
				}

				// Lowercasing runs before diacritic removal, so with both flags on "É" and "e"
				// compare equal.
				if (baseLetter) {
					value1 = Transform.removeDiacriticals(value1);
					value2 = Transform.removeDiacriticals(value2);
				}

				result = value1.compareTo(value2);
			}
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}

		return result;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("Attribute: ");
		buffer.append(sortProperties.toString());

		buffer.append(", ignoreCase: ");
		buffer.append(ignoreCase);

		buffer.append(", baseLetter: ");
		buffer.append(baseLetter);

		return buffer.toString();
	}

}
