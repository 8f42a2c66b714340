/*
 * A mutable bean with six string fields for the Bearbeiter of a request, nested in
 * StandardRequestHeader. Every field is null until its setter is called, and the setters store
 * values as given without checking them.
 */
package at.mimetor.tools.services.io;

/**
 * Der Bearbeiter, für den eine Anfrage gestellt wird.
 */
public class Bearbeiter {

    /**
     * The ID suffix is in capitals, so the bean accessors are getBearbeiterID and setBearbeiterID,
     * and likewise for traegerID and orgeinheitID.
     */
    private String bearbeiterID;
    private String benutzerkreis;
    private String traegerID;
    private String meldendeStelle;
    private String orgeinheitID;
    /**
     * A plain string; no set of allowed values is enforced here.
     */
    private String bearbeitungsgrund;

    public String getBearbeiterID() {
        return bearbeiterID;
    }

    public void setBearbeiterID(final String bearbeiterID) {
        this.bearbeiterID = bearbeiterID;
    }

    public String getBenutzerkreis() {
        return benutzerkreis;
    }

    public void setBenutzerkreis(final String benutzerkreis) {
        this.benutzerkreis = benutzerkreis;
    }

    public String getTraegerID() {
        return traegerID;
    }

    public void setTraegerID(final String traegerID) {
        this.traegerID = traegerID;
    }

    public String getMeldendeStelle() {
        return meldendeStelle;
    }

    public void setMeldendeStelle(final String meldendeStelle) {
        this.meldendeStelle = meldendeStelle;
    }

    public String getOrgeinheitID() {
        return orgeinheitID;
    }

    public void setOrgeinheitID(final String orgeinheitID) {
        this.orgeinheitID = orgeinheitID;
    }

    public String getBearbeitungsgrund() {
        return bearbeitungsgrund;
    }

    public void setBearbeitungsgrund(final String bearbeitungsgrund) {
        this.bearbeitungsgrund = bearbeitungsgrund;
    }
}
