package at.mimetor.kfoqsdb.service.reporting.layout;

import java.util.List;

/**
 * Aufbau eines Reports: Ueberschrift und Spalten.
 */
public interface ReportLayout {

    /**
     * This is the list handed to RowBean.getRow: one cell per column.
     */
    List<Column> getColumns();

    /**
     * @return Ueberschrift in der ersten Zeile
     */
    String getHeader();
}
