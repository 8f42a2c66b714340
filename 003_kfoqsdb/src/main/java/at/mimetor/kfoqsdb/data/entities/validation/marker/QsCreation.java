package at.mimetor.kfoqsdb.data.entities.validation.marker;

/**
 * Validierungsgruppe: Pflichtfelder bei Beginn einer Behandlung (Satzart A).
 */
public interface QsCreation {
}
