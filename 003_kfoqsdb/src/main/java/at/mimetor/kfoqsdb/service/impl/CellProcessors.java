package at.mimetor.kfoqsdb.service.impl;

import java.util.ArrayList;
import java.util.List;

import org.supercsv.cellprocessor.CellProcessorAdaptor;
import org.supercsv.cellprocessor.constraint.StrRegEx;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvCellProcessorException;
import org.supercsv.util.CsvContext;

/**
 * CellProcessoren fuer den CSV-Import.
 */
public final class CellProcessors {

    private CellProcessors() {
    }

    /**
     * Prueft einen Wert gegen einen regulaeren Ausdruck; die deutschen Meldungstexte werden mit
     * {@link StrRegEx#registerMessage(String, String)} je Ausdruck registriert.
     */
    public static class StrRegExDE extends StrRegEx {

        public StrRegExDE(final String regex) {
            super(regex);
        }
    }

    /**
     * Sammelt die Fehler des umschlossenen Processors in {@link #SUPPRESSED_EXCEPTIONS}, statt sie zu werfen; der
     * Wert der Zelle ist dann <code>null</code>.
     */
    public static class SuppressException extends CellProcessorAdaptor {

        /**
         * The list is static, so it collects across all instances and imports. Nothing here ever
         * clears it; that is left to whoever reads it.
         */
        public static final List<Exception> SUPPRESSED_EXCEPTIONS = new ArrayList<>();

        public SuppressException(final CellProcessor next) {
            super(next);
        }

        @Override
        public Object execute(final Object value, final CsvContext context) {
            try {
                // Only SuperCsvCellProcessorException is collected; any other exception still
                // propagates.
                return next.execute(value, context);
            } catch (SuperCsvCellProcessorException e) {
                SUPPRESSED_EXCEPTIONS.add(e);
                // The cell becomes null just like an empty cell, so this list is the only sign of
                // the error.
                return null;
            }
        }
    }
}
