/*
 * Abstract base that writes lists of RowBean objects into an xlsx report shaped by a ReportLayout,
 * using POI's streaming workbook. Each sheet gets a grey merged headline with the layout header in
 * row 0, a "Stand per" line with today's German date in row 1 and bold column names in row 2. Data
 * then starts at row 3, and each bean writes its own row through getRow. An autofilter covers the
 * header row and data. The multi-sheet variant repeats this for each map key. When no layout is
 * passed, getLayoutInstance supplies one. writeFile saves the result under the path with a random
 * name, or returns null on failure.
 */
package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.kfoqsdb.service.reporting.layout.Column;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportLayout;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;
import at.mimetor.tools.logging.SLF4J;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;

public abstract class ReportWriterImpl_OLD<T extends RowBean> implements ReportWriter_OLD<T> {

    @Inject
    @SLF4J
    private Logger log;

    private Random random = new Random();

    private String path;
    private boolean compress;

    @PostConstruct
    private void changeTempFIleCreation() {
        // Sets POI's static temp file strategy, which affects every workbook in the JVM.
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy());
    }

    protected File getOutputFile() {
        // The file name is "report-" plus a random int inside getPath(), e.g. report-42.xlsx.
        return new File(getPath(), "report-" + Math.abs(random.nextInt()) + ".xlsx");
    }

    @Override
    public File write(List<T> data, ReportParameters parameters, ReportLayout layout) {
        SXSSFWorkbook workbook = new SXSSFWorkbook();

        workbook.setCompressTempFiles(this.compress);
        Sheet sheet = workbook.createSheet();
        writeHeader(sheet, layout, 0, parameters);
        // Each column builds its cell style in this workbook, and the bean rows written below rely
        // on those styles.
        setCellStyles(workbook, layout);
        // With 10 items this filters rows 2 to 13 (0-based), starting at the column-name row,
        // across all layout columns.
        setAutoFilter(sheet, layout, data.size(), 3);

        // Rows 0 to 2 hold the headline, date line and column names, so the first bean goes into
        // row 3.
        int i = 3; // headerSize
        for (T obj : data) {
            write(obj, sheet, layout.getColumns(), i++);
        }

        return writeFile(workbook);
    }

    @Override
    public File write(List<T> data, ReportParameters parameters) {
        ReportLayout layout = getLayoutInstance(parameters);
        return this.write(data, parameters, layout);
    }

    @Override
    public File write(Map<String, List<T>> sheetData, ReportParameters parameters, ReportLayout layout) {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        workbook.setCompressTempFiles(this.compress);
        Set<String> keys = sheetData.keySet();
        // An empty map still yields one unnamed sheet with the three header rows but no autofilter
        // and no data.
        if (keys.size() > 0) {
            for (String key : keys) {
                Sheet sheet = workbook.createSheet(key);
                writeHeader(sheet, layout, 0, parameters);
                // Runs once per sheet, so each column creates a new style in the same workbook for
                // every key.
                setCellStyles(workbook, layout);
                // The printed page header shows the sheet name, which is the map key.
                sheet.getHeader().setCenter(sheet.getSheetName());
                setAutoFilter(sheet, layout, sheetData.get(key).size(), 3);

                int i = 3; // headerSize
                for (T obj : sheetData.get(key)) {
                    write(obj, sheet, layout.getColumns(), i++);
                }
            }
        } else {
            Sheet sheet = workbook.createSheet();
            writeHeader(sheet, layout, 0, parameters);
            setCellStyles(workbook, layout);
        }

        return writeFile(workbook);
    }

    @Override
    public File write(Map<String, List<T>> sheetData, ReportParameters parameters) {
        ReportLayout layout = getLayoutInstance(parameters);
        return this.write(sheetData, parameters, layout);
    }

    /**
     * Column styles must exist before bean rows are written, since Column.setCellStyle is what
     * registers them with the workbook.
     */
    private void setCellStyles(Workbook workbook, ReportLayout layout) {
        List<Column> columns = layout.getColumns();
        for (Column column : columns) {
            column.setCellStyle(workbook);
        }
    }

    protected void write(T data, Sheet sheet, List<Column> columns, int rowNum) {
        // Row layout and cell writing are left to the bean; subclasses may override this per row.
        data.getRow(sheet, columns, rowNum);
    }

    private void writeSumRow(Sheet sheet, ReportLayout layout, int rowCount, int headerCount) {
        List<Column> columns = layout.getColumns();
        // With headerCount 3 and rowCount 10, the sum row lands in 0-based row 13 and column 0
        // gets SUM(A4:A13), i.e. Excel rows 4 to 13.
        Row row = sheet.createRow(rowCount + headerCount);
        CellStyle style = null;
        int i = 0;
        for (Column column : columns) {
            Cell cell = row.createCell(i);
            if (column.needSum()) {
                String columsChar = CellReference.convertNumToColString(i);
                cell.setCellFormula("SUM(" + columsChar + (headerCount + 1) + ":" + columsChar + (rowCount + headerCount)
                        + ")");
            }
            // The sum cell reuses the column's number format so totals look like the column; 0 is
            // POI's built-in General format.
            cell.setCellStyle(getSumRowStyle(cell, column.getCellStyle() != null ? column.getCellStyle().getDataFormat()
                    : 0));
            i++;
        }
    }

    private void setAutoFilter(Sheet sheet, ReportLayout layout, int rowCount, int headerCount) {
        sheet.setAutoFilter(new CellRangeAddress(headerCount - 1, rowCount + headerCount, 0, layout.getColumns().size()
                - 1));
    }

    private void writeHeader(Sheet sheet, ReportLayout layout, int offset, ReportParameters parameters) {
        List<Column> columns = layout.getColumns();
        writeHeadline(sheet, layout, offset, columns.size());
        writeCreateDateLine(sheet, offset + 1, columns.size(), parameters);
        Row row = sheet.createRow(offset + 2);
        int i = 0;
        CellStyle style = null;
        for (Column column : columns) {
            Cell cell = row.createCell(i);
            // One header style is created for the first column name and shared by all later header
            // cells.
            style = style == null ? getHeaderStyle(cell) : style;
            cell.setCellValue(column.getName());

            // Width is in 1/256 of a character. A 10-letter name gives (int)11.4388 = 11, times
            // 256 = 2816, then +1300 = 4116. A defaultWidth of 5000 would win instead, giving
            // 6300.
            int calculedWitdth = (int) (column.getName().length() * 1.14388) * 256;
            int width = 0;
            if (column.defaultWidth() == null) {
                width = calculedWitdth;
            } else {
                if (calculedWitdth < column.defaultWidth()) {
                    width = column.defaultWidth();
                } else {
                    width = calculedWitdth;
                }
            }
            width += 1300;

            sheet.setColumnWidth(i, width);
            cell.setCellStyle(style);
            i++;
        }
    }

    private File writeFile(SXSSFWorkbook workbook) {
        File file = getOutputFile();
        // On IOException the partial file is deleted and null is returned; dispose always removes
        // the streaming temp files.
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
            out.flush();
        } catch (IOException e) {
            log.error("write - failed to write excel", e);
            if (file.exists()) {
                file.delete();
            }
            file = null;
        } finally {
            workbook.dispose();
        }
        return file;
    }

    private void writeHeadline(Sheet sheet, ReportLayout layout, int offset, int colspan) {
        String content = layout.getHeader();
        writeSingleHeadline(sheet, content, offset, colspan);
    }

    private void writeSingleHeadline(Sheet sheet, String content, int offset, int colspan) {
        // Builds one full-width row: the text sits in cell 0 and the row is merged over colspan
        // columns.
        Row row = sheet.createRow(offset);
        Cell cell = row.createCell(0);
        cell.setCellValue(content);
        CellStyle style = getHeaderStyle(cell);
        style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        // Merges the cells across all columns; a single column needs no merged region.
        if (colspan > 1) {
            sheet.addMergedRegion(new CellRangeAddress(offset, offset, 0, colspan - 1));
        }
        cell.setCellStyle(style);
        // A new style without the grey fill is used for the remaining cells, so only the first
        // cell carries the fill while all of them keep the borders.
        style = getHeaderStyle(cell);
        for (int i = 1; i < colspan; i++) {
            Cell cl = row.createCell(i);
            cl.setCellStyle(style);
        }
    }

    private void writeCreateDateLine(Sheet sheet, int offset, int colspan, ReportParameters parameters) {
        // The German medium date style is applied to the current time at write time, not to
        // anything in the parameters.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMAN);
        String dateLine = "Stand per: " + df.format(new Date());
        writeSingleHeadline(sheet, dateLine, offset, colspan);
    }

    /**
     * Each call adds a new style and font to the workbook, so callers create it once and reuse it
     * where they can.
     */
    private CellStyle getHeaderStyle(Cell cell) {
        Workbook workbook = cell.getSheet().getWorkbook();
        CellStyle style = workbook.createCellStyle();
        style.setBorderBottom(BorderStyle.MEDIUM);
        style.setBorderLeft(BorderStyle.MEDIUM);
        style.setBorderRight(BorderStyle.MEDIUM);
        style.setBorderTop(BorderStyle.MEDIUM);
        style.setAlignment(HorizontalAlignment.LEFT);

        Font font = workbook.createFont();
        font.setBold(true);

        style.setFont(font);
        return style;
    }

    private CellStyle getSumRowStyle(Cell cell, short dataFormat) {
        Workbook workbook = cell.getSheet().getWorkbook();
        CellStyle style = workbook.createCellStyle();
        // Sum row cells get a thick top border and bold text, keeping whatever number format was
        // passed in.
        style.setBorderTop(BorderStyle.THICK);
        Font font = workbook.createFont();
        font.setBold(true);
        style.setDataFormat(dataFormat);
        style.setFont(font);
        return style;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Only workbooks created after this call use the new temp file compression setting.
     */
    public void setCompress(boolean compress) {
        this.compress = compress;
    }
}
