/*
 * Platzhalter (stand-in) fuer eine Klasse des eportal-JSF-Frameworks, das nicht zu diesem Projekt gehoert.
 * Enthaelt nur, was die Anwendung aufruft.
 */
package at.mimetor.eportal.jsf.applikation.model;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * {@link ListUIDataModel.ComparatorFactory} aus Attributnamen und Gettern: of(...) legt das erste Attribut an,
 * and(...) fuegt weitere hinzu. Leere Werte (null) stehen zuletzt.
 *
 * @param <T> Typ der Zeilen
 */
public final class AttributeComparatorFactory<T> implements ListUIDataModel.ComparatorFactory<T> {

    private final Map<String, Comparator<T>> comparators = new HashMap<>();

    private AttributeComparatorFactory() {
    }

    /**
     * Attribut, das in der natuerlichen Ordnung seiner Werte sortiert wird.
     */
    public static <T, U extends Comparable<? super U>> AttributeComparatorFactory<T> of(final String name, final Function<T, U> getter) {
        return new AttributeComparatorFactory<T>().and(name, getter);
    }

    /**
     * Attribut, dessen Werte der angegebene Comparator ordnet.
     */
    public static <T, U> AttributeComparatorFactory<T> of(final String name, final Function<T, U> getter, final Comparator<? super U> comparator) {
        return new AttributeComparatorFactory<T>().and(name, getter, comparator);
    }

    public <U extends Comparable<? super U>> AttributeComparatorFactory<T> and(final String name, final Function<? super T, U> getter) {
        return and(name, getter, Comparator.<U> naturalOrder());
    }

    public <U> AttributeComparatorFactory<T> and(final String name, final Function<? super T, U> getter, final Comparator<? super U> comparator) {
        comparators.put(name, Comparator.comparing(getter, Comparator.nullsLast(comparator)));
        return this;
    }

    @Override
    public Comparator<T> getComparator(final String attribute) {
        return comparators.get(attribute);
    }
}
