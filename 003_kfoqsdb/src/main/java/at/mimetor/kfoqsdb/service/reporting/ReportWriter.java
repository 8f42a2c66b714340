package at.mimetor.kfoqsdb.service.reporting;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Schreibt einen Report als Excel-Datei (xlsx).
 */
public interface ReportWriter {

    /**
     * @param rows eine Map je Zeile, Spaltenname auf Wert; die Schluessel der ersten Zeile sind die Kopfzeile
     * @return die geschriebene Datei, <code>null</code> wenn das Schreiben scheitert
     */
    File createReport(List<Map<String, Object>> rows);
}
