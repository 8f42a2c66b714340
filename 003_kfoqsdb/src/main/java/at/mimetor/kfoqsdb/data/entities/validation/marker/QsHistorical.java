package at.mimetor.kfoqsdb.data.entities.validation.marker;

/**
 * Validierungsgruppe: Pflichtfelder eines historischen, schon beendeten Eintrags (Satzart F): Beginn und Ende.
 */
public interface QsHistorical {
}
