/*
 * Holds what is known about one service call in a request-scoped bean, so every bean of the same
 * request that injects it shares one instance. Twelve fixed string fields cover the service, the
 * transaction, the calling client, the Bearbeiter and the remote host; any other value goes into a
 * name-keyed map through put and get. All fields start as null and change only through their
 * setters; nothing here checks or fills them, so readers must expect null for anything not yet
 * set.
 */
package at.mimetor.tools.services.context;

import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.RequestScoped;

/**
 * Was die Interceptoren und ihre Handler über einen Serviceaufruf wissen; eine Instanz je Aufruf.
 * Weitere Werte werden unter einem Namen abgelegt (put/get).
 */
@RequestScoped
public class ServiceContext {

    /**
     * Ten of these fields line up by name with the four request header values and the six
     * Bearbeiter values; serviceId and remoteHost have no counterpart there.
     */
    private String serviceId;
    private String transaktionsId;
    private String clientApplikationsId;
    private String clientSystemmodus;
    private String clientVerarbeitungsmodus;
    private String bearbeiterId;
    private String bearbeiterBenutzerkreis;
    private String bearbeiterTraegerId;
    private String bearbeiterMeldendeStelle;
    private String bearbeiterOrgeinheitId;
    private String bearbeitungsgrund;
    private String remoteHost;

    /**
     * Created once per instance and never replaced, so values stored with put live as long as this
     * request-scoped context.
     */
    private final Map<String, Object> properties = new HashMap<>();

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTransaktionsId() {
        return transaktionsId;
    }

    public void setTransaktionsId(final String transaktionsId) {
        this.transaktionsId = transaktionsId;
    }

    public String getClientApplikationsId() {
        return clientApplikationsId;
    }

    public void setClientApplikationsId(final String clientApplikationsId) {
        this.clientApplikationsId = clientApplikationsId;
    }

    public String getClientSystemmodus() {
        return clientSystemmodus;
    }

    public void setClientSystemmodus(final String clientSystemmodus) {
        this.clientSystemmodus = clientSystemmodus;
    }

    public String getClientVerarbeitungsmodus() {
        return clientVerarbeitungsmodus;
    }

    public void setClientVerarbeitungsmodus(final String clientVerarbeitungsmodus) {
        this.clientVerarbeitungsmodus = clientVerarbeitungsmodus;
    }

    public String getBearbeiterId() {
        return bearbeiterId;
    }

    public void setBearbeiterId(final String bearbeiterId) {
        this.bearbeiterId = bearbeiterId;
    }

    public String getBearbeiterBenutzerkreis() {
        return bearbeiterBenutzerkreis;
    }

    public void setBearbeiterBenutzerkreis(final String bearbeiterBenutzerkreis) {
        this.bearbeiterBenutzerkreis = bearbeiterBenutzerkreis;
    }

    public String getBearbeiterTraegerId() {
        return bearbeiterTraegerId;
    }

    public void setBearbeiterTraegerId(final String bearbeiterTraegerId) {
        this.bearbeiterTraegerId = bearbeiterTraegerId;
    }

    public String getBearbeiterMeldendeStelle() {
        return bearbeiterMeldendeStelle;
    }

    public void setBearbeiterMeldendeStelle(final String bearbeiterMeldendeStelle) {
        this.bearbeiterMeldendeStelle = bearbeiterMeldendeStelle;
    }

    public String getBearbeiterOrgeinheitId() {
        return bearbeiterOrgeinheitId;
    }

    public void setBearbeiterOrgeinheitId(final String bearbeiterOrgeinheitId) {
        this.bearbeiterOrgeinheitId = bearbeiterOrgeinheitId;
    }

    public String getBearbeitungsgrund() {
        return bearbeitungsgrund;
    }

    public void setBearbeitungsgrund(final String bearbeitungsgrund) {
        this.bearbeitungsgrund = bearbeitungsgrund;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(final String remoteHost) {
        this.remoteHost = remoteHost;
    }

    /**
     * A second put under the same name replaces the earlier value; HashMap also accepts a null
     * name and null values.
     */
    public void put(final String name, final Object value) {
        properties.put(name, value);
    }

    /**
     * Returns null both for an unknown name and for a name stored with a null value, so callers
     * cannot tell the two apart; the caller must cast the result.
     */
    public Object get(final String name) {
        return properties.get(name);
    }

    @Override
    public String toString() {
        // Lists every field and the property map; each stored value appears through its own
        // toString, e.g. a StringKeyValue shows as vsnr=1.
        return "ServiceContext [serviceId=" + serviceId
                + ", transaktionsId=" + transaktionsId
                + ", clientApplikationsId=" + clientApplikationsId
                + ", clientSystemmodus=" + clientSystemmodus
                + ", clientVerarbeitungsmodus=" + clientVerarbeitungsmodus
                + ", bearbeiterId=" + bearbeiterId
                + ", bearbeiterBenutzerkreis=" + bearbeiterBenutzerkreis
                + ", bearbeiterTraegerId=" + bearbeiterTraegerId
                + ", bearbeiterMeldendeStelle=" + bearbeiterMeldendeStelle
                + ", bearbeiterOrgeinheitId=" + bearbeiterOrgeinheitId
                + ", bearbeitungsgrund=" + bearbeitungsgrund
                + ", remoteHost=" + remoteHost
                + ", properties=" + properties + "]";
    }
}
