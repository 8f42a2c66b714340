package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Schreibt einen Report als Excel-Datei (xlsx) mit Ueberschrift, Datumszeile, Spaltenkoepfen und einer Zeile je
 * Bean.
 *
 * @param <T> Typ der Zeilen
 */
public interface ReportWriter_OLD<T extends RowBean> {

    /**
     * The other write methods differ only in taking the layout from getLayoutInstance or in
     * writing several sheets.
     */
    File write(List<T> data, ReportParameters parameters, ReportLayout layout);

    /**
     * Mit dem Layout aus {@link #getLayoutInstance(ReportParameters)}.
     */
    File write(List<T> data, ReportParameters parameters);

    /**
     * Ein Tabellenblatt je Schluessel der Map.
     */
    File write(Map<String, List<T>> sheetData, ReportParameters parameters, ReportLayout layout);

    /**
     * This writes several sheets, with the layout from getLayoutInstance(parameters).
     */
    File write(Map<String, List<T>> sheetData, ReportParameters parameters);

    /**
     * @return das Layout des Reports zu den Parametern
     */
    ReportLayout getLayoutInstance(ReportParameters parameters);
}
