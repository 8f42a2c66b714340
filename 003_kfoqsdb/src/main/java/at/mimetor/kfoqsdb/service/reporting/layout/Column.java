package at.mimetor.kfoqsdb.service.reporting.layout;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Eine Spalte eines Reports.
 */
public interface Column {

    /**
     * @return Spaltenkopf
     */
    String getName();

    /**
     * @return Mindestbreite in 1/256 Zeichen, <code>null</code> fuer die Breite aus dem Spaltenkopf
     */
    Integer defaultWidth();

    /**
     * @return <code>true</code> wenn die Spalte eine Summe bekommt
     */
    boolean needSum();

    /**
     * Legt den Zellstil der Spalte in der Arbeitsmappe an.
     */
    void setCellStyle(Workbook workbook);

    /**
     * @return der zuletzt angelegte Zellstil, <code>null</code> wenn keiner
     */
    CellStyle getCellStyle();
}
