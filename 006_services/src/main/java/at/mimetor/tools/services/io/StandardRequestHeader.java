/*
 * A mutable header bean for a request: four string values for transaction, calling application and
 * modes, plus a nested Bearbeiter object. Nothing is validated, and each value, including the
 * Bearbeiter, is null until set.
 */
package at.mimetor.tools.services.io;

/**
 * Header einer Anfrage: Transaktion, aufrufende Applikation und Bearbeiter.
 */
public class StandardRequestHeader {

    private String transaktionsID;
    private String applikationsID;
    private String systemmodus;
    private String verarbeitungsmodus;
    /**
     * Held by reference, so changes made to the Bearbeiter after setBearbeiter show through
     * getBearbeiter.
     */
    private Bearbeiter bearbeiter;

    public String getTransaktionsID() {
        return transaktionsID;
    }

    public void setTransaktionsID(final String transaktionsID) {
        this.transaktionsID = transaktionsID;
    }

    public String getApplikationsID() {
        return applikationsID;
    }

    public void setApplikationsID(final String applikationsID) {
        this.applikationsID = applikationsID;
    }

    public String getSystemmodus() {
        return systemmodus;
    }

    public void setSystemmodus(final String systemmodus) {
        this.systemmodus = systemmodus;
    }

    public String getVerarbeitungsmodus() {
        return verarbeitungsmodus;
    }

    public void setVerarbeitungsmodus(final String verarbeitungsmodus) {
        this.verarbeitungsmodus = verarbeitungsmodus;
    }

    public Bearbeiter getBearbeiter() {
        return bearbeiter;
    }

    public void setBearbeiter(final Bearbeiter bearbeiter) {
        this.bearbeiter = bearbeiter;
    }
}
