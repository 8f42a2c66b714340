package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;

import java.time.LocalDateTime;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.slf4j.Logger;

import at.mimetor.tools.logging.SLF4J;

/**
 * Zugriffsprotokoll: jeder Zugriff auf Daten von Versicherten ergibt eine Zeile (Zeitpunkt, Traeger, Benutzer,
 * Art des Zugriffs und was gesucht, geaendert oder geladen wurde) auf dem eigenen Logger dieser Klasse.
 */
@ApplicationScoped
public class HvbProtokollService {

    /**
     * Its INFO output is the protocol; with INFO disabled for this logger nothing is recorded.
     */
    @Inject
    @SLF4J
    private Logger log;

    /**
     * Suche nach QS-Eintraegen.
     */
    public void protokolliereSearch(final String traegerCode, final String benutzer, final String vpnr, final String vsnr, final String name) {
        // Values are concatenated as given; a null shows up as "null".
        protokolliere(traegerCode, benutzer, "SUCHE", "vpnr=" + vpnr + ", vsnr=" + vsnr + ", name=" + name);
    }

    /**
     * Aenderung ueber die Oberflaeche oder den Import.
     *
     * @param wert1 bei KFOTBT der bisherige Traegercode, sonst die VPNR
     * @param wert2 bei KFOTBT der neue Traegercode, sonst die VSNR
     * @param logType Art der Aenderung
     */
    public void protokolliereUIZugriff(final String traegerCode, final String benutzer, final String wert1, final String wert2,
            final LogTypeEnum logType) {
        // logType must not be null, because the else branch calls logType.name().
        if (LogTypeEnum.KFOTBT.equals(logType)) {
            protokolliere(traegerCode, benutzer, logType.name(), "traegerAlt=" + wert1 + ", traegerNeu=" + wert2);
        } else {
            protokolliere(traegerCode, benutzer, logType.name(), "vpnr=" + wert1 + ", vsnr=" + wert2);
        }
    }

    /**
     * Download einer hochgeladenen Importdatei.
     */
    public void protokolliereImportDownload(final String traegerCode, final String benutzer, final Long fileUploadId) {
        protokolliere(traegerCode, benutzer, "IMPORT_DOWNLOAD", "fileUpload=" + fileUploadId);
    }

    /**
     * Download eines Reports mit Personenbezug.
     */
    public void protokolliereReportDownload(final String traegerCode, final String benutzer, final Long reportId) {
        protokolliere(traegerCode, benutzer, "REPORT_DOWNLOAD", "report=" + reportId);
    }

    private void protokolliere(final String traegerCode, final String benutzer, final String aktion, final String daten) {
        // Local server time without zone; the argument order must match the five placeholders.
        log.info("zeitpunkt={}, traeger={}, benutzer={}, aktion={}, {}", LocalDateTime.now(), traegerCode, benutzer, aktion, daten);
    }
}
