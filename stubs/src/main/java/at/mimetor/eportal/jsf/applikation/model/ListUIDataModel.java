/*
 * Platzhalter (stand-in) fuer eine Klasse des eportal-JSF-Frameworks, das nicht zu diesem Projekt gehoert.
 * Enthaelt nur, was die Anwendung aufruft.
 */
package at.mimetor.eportal.jsf.applikation.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.faces.model.ListDataModel;

/**
 * JSF-DataModel ueber eine Liste, blaetterbar in Seiten der angegebenen Groesse und sortierbar nach den
 * Attributnamen der {@link ComparatorFactory}.
 * In einer h:dataTable: {@code value="#{m}" first="#{m.first}" rows="#{m.pageSize}"}, geblaettert mit den
 * Aktionen {@code #{m.nextPage}} und {@code #{m.previousPage}}, sortiert mit {@code #{m.sort('name')}}.
 *
 * @param <T> Typ der Zeilen
 */
public class ListUIDataModel<T> extends ListDataModel<T> {

    /**
     * Liefert zu einem Attributnamen die Sortierreihenfolge der Zeilen.
     *
     * @param <T> Typ der Zeilen
     */
    public interface ComparatorFactory<T> {

        /**
         * @param attribute Name des Attributs
         * @return Comparator fuer das Attribut, <code>null</code> wenn nach dem Attribut nicht sortiert werden kann
         */
        Comparator<T> getComparator(String attribute);
    }

    private final List<T> rows;
    private final int pageSize;
    private final ComparatorFactory<T> comparatorFactory;
    private int page = 1;
    private String sortAttribute;
    private boolean ascending = true;

    /**
     * @param list Zeilen (werden kopiert)
     * @param pageSize Zeilen je Seite, 0 fuer alle Zeilen auf einer Seite
     * @param comparatorFactory Sortierungen nach Attributnamen
     */
    public ListUIDataModel(final List<T> list, final int pageSize, final ComparatorFactory<T> comparatorFactory) {
        this.rows = new ArrayList<>(list);
        this.pageSize = pageSize;
        this.comparatorFactory = comparatorFactory;
        setWrappedData(rows);
    }

    /**
     * Ohne Seitengroesse: alle Zeilen auf einer Seite.
     */
    public ListUIDataModel(final List<T> list, final ComparatorFactory<T> comparatorFactory) {
        this(list, 0, comparatorFactory);
    }

    /**
     * @return Zeilen je Seite, 0 fuer alle
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return aktuelle Seite, ab 1
     */
    public int getPage() {
        return page;
    }

    public int getPageCount() {
        if (pageSize <= 0 || rows.isEmpty()) {
            return 1;
        }
        return (rows.size() + pageSize - 1) / pageSize;
    }

    /**
     * @return Index der ersten Zeile der aktuellen Seite
     */
    public int getFirst() {
        return pageSize <= 0 ? 0 : (page - 1) * pageSize;
    }

    public void nextPage() {
        if (page < getPageCount()) {
            page++;
        }
    }

    public void previousPage() {
        if (page > 1) {
            page--;
        }
    }

    /**
     * Sortiert nach dem Attribut; erneut nach demselben Attribut kehrt die Reihenfolge um. Danach wird die
     * erste Seite gezeigt. Ein Attribut, das die ComparatorFactory nicht kennt, aendert nichts.
     *
     * @param attribute Name des Attributs
     */
    public void sort(final String attribute) {
        Comparator<T> comparator = comparatorFactory == null ? null : comparatorFactory.getComparator(attribute);
        if (comparator == null) {
            return;
        }
        ascending = !attribute.equals(sortAttribute) || !ascending;
        sortAttribute = attribute;
        rows.sort(ascending ? comparator : comparator.reversed());
        page = 1;
        setRowIndex(-1);
    }
}
