/*
 * Lists service-level message types, each pairing a string id with a MeldungsKategorie. The
 * getters expose both, so a MeldungsManager can look up the id as a text key and carry the
 * category into the resulting Meldung. Ids are grouped by prefix: DB for database, SV for service
 * and VF for validation messages.
 */
package at.mimetor.tools.messages.impl;

import at.mimetor.tools.messages.MeldungsKategorie;
import at.mimetor.tools.messages.MeldungsTyp;

/**
 * Standard-Meldungstypen auf Service-Ebene.
 *
 */
public enum ServiceMeldungen implements MeldungsTyp {

    // Datenbank-Fehler (fachlichen) liegen im Bereich DB0000-DB0099
    // Allgemeine DB-Fehler
    DB_FEHLER("DB0001", MeldungsKategorie.FEHLER), 
    DB_ENTITAET_BEREITS_VORHANDEN("DB0002", MeldungsKategorie.FEHLER), 
    DB_ID_NICHT_VORHANDEN("DB0003", MeldungsKategorie.FEHLER), 
    DB_NEUERE_VERSION_VORHANDEN("DB0004", MeldungsKategorie.FEHLER),

    /**
     * Lookup failures such as an empty or non-unique query result are reported as errors, not
     * hints.
     */
    DB_RESULTAT_NICHT_GEFUNDEN("DB0005", MeldungsKategorie.FEHLER), 
    DB_KEIN_EINDEUTIGES_ERGEBNIS("DB0006", MeldungsKategorie.FEHLER),

    DB_DATENSATZ_GESPERRT("DB0008", MeldungsKategorie.FEHLER), 
    DB_DATEN_INKONSISTENT("DB0009", MeldungsKategorie.FEHLER),


    // Allgemeine DB-Nachrichten
    DB_DATEN_GESPEICHERT("DB0100", MeldungsKategorie.HINWEIS), 


    // Service-Fehler (nicht fachlich) liegen im Bereich SV0001-SV0099
    // Allgemeine Service-Fehler
    SERVICE_FEHLER("SV0001", MeldungsKategorie.FEHLER), 
    SERVICE_FEHLER_AUFRUF("SV0002", MeldungsKategorie.FEHLER),


    // Validierungs-Fehler (nicht fachlich) liegen im Bereich VF0001-VF0099
    // Allgemeine Validierungs-Fehler
    VAL_FEHLER("VF0001", MeldungsKategorie.FEHLER), 
    VAL_FEHLER_OBJEKT("VF0002", MeldungsKategorie.FEHLER), 
    /**
     * The JSF layer treats this id specially and reads its first three parameters as bean name,
     * property path and violation message, so creators of this message must pass them in that
     * order.
     */
    VAL_FEHLER_ATTRIBUT("VF0003", MeldungsKategorie.FEHLER),
    VAL_FEHLER_METHODE_PARAM("VF0004", MeldungsKategorie.FEHLER),
    VAL_FEHLER_METHODE_ERGEBNIS("VF0005", MeldungsKategorie.FEHLER);


    /**
     * Ids double as keys in the bundle at.mimetor.tools.messages.impl.ServiceMeldungen when
     * ResourceBundleMeldungsManager builds the text, so each id needs a matching entry there.
     */
    private String id;

    private MeldungsKategorie kategorie;

    ServiceMeldungen(final String id, final MeldungsKategorie kategorie) {
        this.id = id;
        this.kategorie = kategorie;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public MeldungsKategorie getKategorie() {
        return kategorie;
    }

}
