/*
 * Turns a list of column-to-value maps into a single-sheet xlsx file with Apache POI's streaming
 * workbook and returns that file. The first map's keys become header row 0, and every map,
 * including the first, becomes a data row from row 1 on. Cells are placed by each map's iteration
 * order, not by key. Dates get a shared yyyy-mm-dd style and every other value is stored as text.
 * writeFile saves the workbook under the configured path and returns null if writing fails.
 */
package at.mimetor.kfoqsdb.service.reporting;

import at.mimetor.tools.logging.SLF4J;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;

public class ReportWriterImpl implements ReportWriter {

    protected File getOutputFile() {
        // The name is "report-" plus a random int inside getPath(), e.g. nextInt 42 gives
        // report-42.xlsx; a null path makes the file relative to the working directory.
        return new File(getPath(), "report-" + Math.abs(random.nextInt()) + ".xlsx");
    }

    private Random random = new Random();
    @Inject
    @SLF4J
    private Logger log;

    private String path;
    private boolean compress;

    @PostConstruct
    private void changeTempFIleCreation() {
        // The temp file strategy is static in POI, so this replaces it for every workbook in the
        // JVM, not just this writer's.
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy());
    }

    @Override
    public File createReport(List<Map<String, Object>> rows) {
        SXSSFWorkbook workbook = new SXSSFWorkbook();
        // When true, the streaming workbook gzips the temp files it flushes sheet rows to.
        workbook.setCompressTempFiles(compress);
        Sheet sheet = workbook.createSheet();
        // For a null or empty list, or a null first map, no rows are written and an empty
        // one-sheet workbook is still saved.
        if (rows != null && rows.size() >= 1 && rows.get(0) != null) {

            int rowNum = 1;

            Row firstRow = sheet.createRow(0);
            int columnNum = 0;
            // Header order is whatever order the first map iterates its entries in.
            for (Map.Entry<String, Object> columnValue : rows.get(0).entrySet()) {
                Cell celOfFirstRow = firstRow.createCell(columnNum++);
                celOfFirstRow.setCellValue(columnValue.getKey());
            }

            // shared by all date cells, the workbook allows only a limited number of styles
            CellStyle dateStyle = null;
            // Starts again at the first map, so two maps give header row 0 and data rows 1 and 2.
            for (Map<String, Object> dataRow : rows) {
                Row row = sheet.createRow(rowNum);

                columnNum = 0;
                // Values go to columns by position, so they only line up with the headers when
                // each map iterates its keys in the first map's order.
                for (Map.Entry<String, Object> columnValue : dataRow.entrySet()) {
                    Cell cell = row.createCell(columnNum++);

                    Object value = columnValue.getValue();
                    if (value == null) {
                        // A null value becomes an empty text cell rather than a missing cell.
                        cell.setCellValue("");
                    } else {
                        if (value instanceof Date) {
                            // The style is created lazily on the first Date and then reused, so at
                            // most one date style is ever added.
                            if (dateStyle == null) {
                                dateStyle = workbook.createCellStyle();
                                CreationHelper createHelper = workbook.getCreationHelper();
                                dateStyle.setDataFormat(
                                        createHelper.createDataFormat().getFormat("yyyy-mm-dd"));
                            }
                            cell.setCellStyle(dateStyle);
                            cell.setCellValue((Date) value);
                        } else {
                            // Numbers and booleans are stored as their toString text, not as
                            // numeric cells.
                            cell.setCellValue(value.toString());
                        }
                    }
                }

                rowNum += 1;
            }
        }

        return writeFile(workbook);
    }

    /**
     * On IOException any partly written file is deleted and null is returned; dispose in finally
     * clears the streaming temp files either way.
     */
    private File writeFile(SXSSFWorkbook workbook) {
        File file = getOutputFile();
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
