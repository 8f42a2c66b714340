/*
 * Tests two spreadsheet writers in a minimal Weld container. ReportWriterImpl turns a list of maps
 * into a workbook with a header row taken from the map keys. ReportWriterImpl_OLD, through the
 * local Writer subclass, writes RowBean rows below a title row, a date row and the column header.
 * Workbooks are written into a temporary directory and read back with POI, and cells are compared
 * as formatted text. The nested Spalte and Zeile classes supply the columns and the rows that the
 * old writer's layout needs.
 */
package at.mimetor.kfoqsdb.service.reporting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import at.mimetor.kfoqsdb.service.reporting.layout.Column;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.kfoqsdb.service.reporting.layout.impl.DefaultReportParameters;
import at.mimetor.tools.logging.SLF4JLoggerProducer;

import java.io.File;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

@EnableWeld
class ReportWriterTest {

    @WeldSetup
    WeldInitiator weld = WeldInitiator.from(ReportWriterImpl.class, Writer.class, SLF4JLoggerProducer.class).build();
    @Inject
    ReportWriterImpl writer;
    @Inject
    Writer writerOld;
    /**
     * Per-test directory that JUnit deletes afterwards; both writers write their files here.
     */
    @TempDir
    Path dir;

    /**
     * Formats every cell of a row as Excel would display it; this is how dates and number formats
     * become comparable strings.
     */
    static List<String> texte(final Row row) {
        List<String> texte = new ArrayList<>();
        for (Cell cell : row) {
            texte.add(new DataFormatter().formatCellValue(cell));
        }
        return texte;
    }

    @Test
    void createReportSchreibtKopfzeileUndEineZeileJeMap() throws Exception {
        // A LinkedHashMap keeps insertion order, which the writer turns into the column order of
        // the header row.
        Map<String, Object> zeile = new LinkedHashMap<>();
        zeile.put("VSNR", "1237010180");
        // GregorianCalendar months start at 0, so month 2 is March and the cell must read
        // 2024-03-01.
        zeile.put("Beginn", new GregorianCalendar(2024, 2, 1).getTime());
        zeile.put("Anzahl", 3);
        // A null value still produces its column and an empty cell.
        zeile.put("Grund", null);
        Map<String, Object> zweite = new LinkedHashMap<>(zeile);
        zweite.put("VSNR", "4562150375");
        writer.setPath(dir.toString());

        try (XSSFWorkbook workbook = new XSSFWorkbook(writer.createReport(List.of(zeile, zweite)))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals(List.of("VSNR", "Beginn", "Anzahl", "Grund"), texte(sheet.getRow(0)));
            assertEquals(List.of("1237010180", "2024-03-01", "3", ""), texte(sheet.getRow(1)));
            assertEquals(List.of("4562150375", "2024-03-01", "3", ""), texte(sheet.getRow(2)));
            // The last row index 2 means the header plus one row per map, with nothing else
            // appended.
            assertEquals(2, sheet.getLastRowNum());
        }

        writer.setPath(dir.resolve("fehlt").toString());
        // If the output directory does not exist, createReport returns null instead of throwing.
        assertNull(writer.createReport(List.of(zeile)));
    }

    @Test
    void oldSchreibtListeUndBlaetterMitDemLayout() throws Exception {
        writerOld.setPath(dir.toString());
        ReportParameters parameters = new DefaultReportParameters(ReportEnum.STATISTIK, List.of());
        // Expected second row: the German medium date of today; this is computed when the test
        // runs, so the test assumes it does not cross midnight.
        String stand = "Stand per: " + DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN).format(new Date());

        try (XSSFWorkbook workbook = new XSSFWorkbook(writerOld.write(List.of(new Zeile("Wien", 1.5), new Zeile("Tirol", 2)), parameters))) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            // Row 0 is the layout header, here the report type name, merged across both columns as
            // A1:B1.
            assertEquals(List.of("STATISTIK", ""), texte(sheet.getRow(0)));
            assertEquals(List.of(stand, ""), texte(sheet.getRow(1)));
            assertEquals(List.of("Name", "Betrag"), texte(sheet.getRow(2)));
            // Column 1 uses Spalte's "0.00" format, so 1.5 shows two decimals; the comma comes
            // from the formatter's locale.
            assertEquals(List.of("Wien", "1,50"), texte(sheet.getRow(3)));
            assertEquals(List.of("Tirol", "2,00"), texte(sheet.getRow(4)));
            assertEquals("A1:B1", sheet.getMergedRegion(0).formatAsString());
            // The auto filter starts at the column header row 3 and covers the range A3:B6.
            assertEquals("A3:B6", sheet.getCTWorksheet().getAutoFilter().getRef());
            // Column 1 gets its default width 5000 plus 1300; column 0 has no default, and its
            // expected width also includes the 1300 surcharge.
            assertEquals(List.of(4 * 256 + 1300, 5000 + 1300), List.of(sheet.getColumnWidth(0), sheet.getColumnWidth(1)));
        }

        Map<String, List<Zeile>> blaetter = new LinkedHashMap<>();
        blaetter.put("Ost", List.of(new Zeile("Wien", 1)));
        blaetter.put("West", List.of(new Zeile("Tirol", 2), new Zeile("Vorarlberg", 3)));
        // A map writes one sheet per key in map order, each with the same layout.
        File datei = writerOld.write(blaetter, parameters);
        try (XSSFWorkbook workbook = new XSSFWorkbook(datei)) {
            assertEquals(2, workbook.getNumberOfSheets());
            XSSFSheet west = workbook.getSheet("West");
            // The sheet name is also placed in the centre of the page header.
            assertEquals("West", west.getHeader().getCenter());
            assertEquals(List.of("Name", "Betrag"), texte(west.getRow(2)));
            assertEquals(List.of("Vorarlberg", "3,00"), texte(west.getRow(4)));
            assertEquals(List.of("Wien", "1,00"), texte(workbook.getSheet("Ost").getRow(3)));
        }
        try (XSSFWorkbook workbook = new XSSFWorkbook(writerOld.write(Map.of(), parameters))) {
            // Even with no data, one sheet is written that contains the three heading rows (last
            // index 2).
            assertEquals(2, workbook.getSheetAt(0).getLastRowNum());
        }
    }

    @Test
    void oldSchreibtLayoutMitEinerSpalte() throws Exception {
        writerOld.setPath(dir.toString());
        // A layout with one column and no width; no rows are passed, so Zeile, which needs two
        // columns, is never called.
        ReportLayout eineSpalte = new ReportLayout() {
            public List<Column> getColumns() {
                return List.of(new Spalte("Name", null));
            }

            public String getHeader() {
                return "EINE";
            }
        };

        try (XSSFWorkbook workbook = new XSSFWorkbook(writerOld.write(List.of(), new DefaultReportParameters(ReportEnum.STATISTIK, List.of()), eineSpalte))) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            assertEquals(List.of("EINE"), texte(sheet.getRow(0)));
            assertEquals(List.of("Name"), texte(sheet.getRow(2)));
            // With a single column, the title row is not merged.
            assertEquals(0, sheet.getNumMergedRegions());
        }
    }

    /**
     * Column with a display name and an optional default width. Its "0.00" cell style exists only
     * after the writer has called setCellStyle with the workbook; before that, getCellStyle
     * returns null.
     */
    static class Spalte implements Column {
        final String name;
        final Integer breite;
        CellStyle style;

        Spalte(final String name, final Integer breite) {
            this.name = name;
            this.breite = breite;
        }

        public String getName() {
            return name;
        }

        public Integer defaultWidth() {
            return breite;
        }

        public boolean needSum() {
            return false;
        }

        public void setCellStyle(final Workbook workbook) {
            style = workbook.createCellStyle();
            style.setDataFormat(workbook.createDataFormat().getFormat("0.00"));
        }

        public CellStyle getCellStyle() {
            return style;
        }
    }

    /**
     * Row bean with a text in cell 0 and an amount in cell 1. The amount takes column 1's style,
     * so the layout must have at least two columns and their styles must already be set.
     */
    static class Zeile implements RowBean {
        final String name;
        final double betrag;

        Zeile(final String name, final double betrag) {
            this.name = name;
            this.betrag = betrag;
        }

        public Row getRow(final Sheet sheet, final List<Column> columns, final int rowNum) {
            Row row = sheet.createRow(rowNum);
            row.createCell(0).setCellValue(name);
            Cell cell = row.createCell(1);
            cell.setCellValue(betrag);
            cell.setCellStyle(columns.get(1).getCellStyle());
            return row;
        }
    }

    /**
     * Concrete old writer whose layout has "Name" without a width and "Betrag" with width 5000,
     * and whose header is the name of the report type from the parameters.
     */
    static class Writer extends ReportWriterImpl_OLD<Zeile> {
        public ReportLayout getLayoutInstance(final ReportParameters parameters) {
            List<Column> spalten = List.of(new Spalte("Name", null), new Spalte("Betrag", 5000));
            return new ReportLayout() {
                public List<Column> getColumns() {
                    return spalten;
                }

                public String getHeader() {
                    return parameters.getReportType().name();
                }
            };
        }
    }
}
