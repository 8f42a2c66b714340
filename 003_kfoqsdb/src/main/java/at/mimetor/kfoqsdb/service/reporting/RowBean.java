package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.kfoqsdb.service.reporting.layout.Column;

import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Eine Zeile eines Reports, die sich selbst in das Tabellenblatt schreibt.
 */
public interface RowBean {

    /**
     * Legt die Zeile rowNum im Blatt an und fuellt je Spalte eine Zelle.
     *
     * @param sheet Tabellenblatt
     * @param columns Spalten des Layouts (mit ihren Zellstilen)
     * @param rowNum Zeilenindex im Blatt, ab 0
     * @return die angelegte Zeile
     */
    Row getRow(Sheet sheet, List<Column> columns, int rowNum);
}
