package at.mimetor.kfoqsdb.service.reporting;

/**
 * Die Arten der Reports.
 */
public enum ReportEnum {
    /** Liste der QS-Eintraege mit Versicherungsnummern */
    QS_EINTRAEGE(true),
    /** Anzahl der QS-Eintraege je Traeger und Leistungsart */
    STATISTIK(false);

    /**
     * There is no default, so a new report must decide whether its download is logged.
     */
    private final boolean personenBezug;

    ReportEnum(final boolean personenBezug) {
        this.personenBezug = personenBezug;
    }

    /**
     * @return <code>true</code> wenn der Report personenbezogene Daten enthaelt (der Download wird protokolliert)
     */
    public boolean isPersonenBezug() {
        return personenBezug;
    }
}
