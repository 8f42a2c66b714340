package at.mimetor.kfoqsdb.data.entities.validation.marker;

/**
 * Validierungsgruppe: Pflichtfelder bei Ende einer Behandlung (Satzart E).
 */
public interface QsFinish {
}
