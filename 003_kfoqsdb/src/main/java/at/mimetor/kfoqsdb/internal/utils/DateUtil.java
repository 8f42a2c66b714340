package at.mimetor.kfoqsdb.internal.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Date;

/**
 * Datumsfunktionen fuer den Import.
 */
public final class DateUtil {

    /** Datumsformat der Importdatei: dd.MM.yyyy */
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);

    private DateUtil() {
    }

    /**
     * @param datum Datum im Format dd.MM.yyyy
     * @return das Datum (Tagesbeginn in der Zeitzone des Servers)
     * @throws java.time.format.DateTimeParseException wenn der Text kein gueltiges Datum in diesem Format ist
     */
    public static Date parseString(final String datum) {
        // STRICT rejects impossible dates such as 31.02.2024; under STRICT the year must be uuuu,
        // since yyyy would also need an era.
        LocalDate tag = LocalDate.parse(datum.trim(), FORMAT);
        // Midnight in the server's zone, so the resulting instant depends on that zone.
        return Date.from(tag.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
