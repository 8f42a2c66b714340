/*
 * Flat transfer object that carries one quality entry of any service type together with its
 * partner's data. It is filled either field by field through setters or in one go from a stored
 * QsEintrag. The copy constructor reads the common fields, then the partner's, then only the
 * fields of whichever treatment subclass the entry is, so fields of the other kind stay null.
 * Fields for main and interceptive treatment sit side by side, with the abort date shared by both.
 * satzart and notValidateVpnr are never taken from the entity.
 */
package at.mimetor.kfoqsdb.data.entities.dto;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * Ein QS-Eintrag aller Leistungsarten mit den Daten seines Partners, fuer Import und Oberflaeche.
 */
public class QsEintragDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only the copy constructor sets it; with no setter, an object built by the default
     * constructor keeps a null id.
     */
    private Long id;

    // Satzart der Importzeile: A (Beginn), E (Ende) oder F (historisch)
    private String satzart;
    private StatusEnum status;
    private Date erstelldatum;
    private String ersteller;
    private Integer fachgebiet;
    private LeistungsartEnum leistungsart;
    private IOTNLEEnum iotnLe;
    private IOTNQSEnum iotnQs;
    private Date iotnDatumLE;
    private Date iotnDatumQS;
    private String lzTraeger;
    private String qsTraeger;
    private String abrTraeger;
    private String vsnr;
    private PartnerArtEnum art;

    // Id des FileUpload
    private Long fileUpload;
    private String stornoBenutzer;
    private Date stornoDatum;
    private String stornoGrund;

    // Partner
    private String vpnr;
    private String name;
    private BundeslandEnum bundesland;
    private LanderEnum landerEnum;

    // true: das Format der VPNR wird nicht geprueft, nur ob sie angegeben ist
    private Boolean notValidateVpnr = Boolean.FALSE;

    // Hauptbehandlung
    private Long parAnfangswert;
    /**
     * These main-treatment values are filled by the copy constructor only when the entry is a
     * HauptBenhandlung; for any other kind they stay null unless set.
     */
    private Long parEndwert;
    private Date hbDatumBehandlungsbeginnLE;
    private Date hbDatumBehandlungsendeLE;

    // Hauptbehandlung und Interzeptive Behandlung
    private Date datumBehandlungsabbruchLE;

    // Interzeptive Behandlung
    private String indikationLE;
    /**
     * The interceptive-treatment values are filled by the copy constructor only for
     * InterzeptiveBehandlung entries.
     */
    private String indikationQS;
    private Date indikationDatumLE;
    private Date indikationDatumQS;
    /**
     * Boolean object rather than boolean, so null can mean the value was not given.
     */
    private Boolean erfolgsannahmeErreicht;
    private Date ibDatumBehandlungsendeLE;

    /**
     * Every field starts null except notValidateVpnr, which starts FALSE; satzart and all other
     * values are then filled through setters.
     */
    public QsEintragDTO() {
    }

    /**
     * Uebernimmt die Werte eines gespeicherten Eintrags, seiner Leistungsart und seines Partners.
     *
     * @param qsEintrag Quelle
     */
    public QsEintragDTO(final QsEintrag qsEintrag) {
        // A null qsEintrag throws NullPointerException here. satzart is not copied and stays null,
        // and notValidateVpnr keeps its FALSE default.
        id = qsEintrag.getId();
        status = qsEintrag.getStatus();
        erstelldatum = qsEintrag.getErstelldatum();
        ersteller = qsEintrag.getErsteller();
        fachgebiet = qsEintrag.getFachgebiet();
        // Read through getLeistungsart, which HauptBenhandlung, IF and InterzeptiveBehandlung
        // override to return a fixed constant, so the kind follows from the entry's class.
        leistungsart = qsEintrag.getLeistungsart();
        iotnLe = qsEintrag.getIotnLe();
        iotnQs = qsEintrag.getIotnQs();
        iotnDatumLE = qsEintrag.getIotnDatumLE();
        iotnDatumQS = qsEintrag.getIotnDatumQS();
        lzTraeger = qsEintrag.getLzTraeger();
        qsTraeger = qsEintrag.getQsTraeger();
        abrTraeger = qsEintrag.getAbrTraeger();
        vsnr = qsEintrag.getVsnr();
        art = qsEintrag.getArt();
        // Only the upload's id is kept here, not the upload itself.
        fileUpload = qsEintrag.getFileUpload();
        stornoBenutzer = qsEintrag.getStornoBenutzer();
        stornoDatum = qsEintrag.getStornoDatum();
        stornoGrund = qsEintrag.getStornoGrund();
        // Without a partner, vpnr, name, bundesland and landerEnum stay null.
        if (qsEintrag.getPartner() != null) {
            vpnr = qsEintrag.getPartner().getVpnr();
            name = qsEintrag.getPartner().getName();
            bundesland = qsEintrag.getPartner().getBundesland();
            // The partner's country code fills landerEnum; the names differ between the two
            // classes.
            landerEnum = qsEintrag.getPartner().getCountryCode();
        }
        // Checked in this order; an entry of any other kind, such as IF, matches neither branch
        // and leaves all treatment fields null.
        if (qsEintrag instanceof HauptBenhandlung) {
            HauptBenhandlung hauptBenhandlung = (HauptBenhandlung) qsEintrag;
            parAnfangswert = hauptBenhandlung.getParAnfangswert();
            parEndwert = hauptBenhandlung.getParEndwert();
            hbDatumBehandlungsbeginnLE = hauptBenhandlung.getHbDatumBehandlungsbeginnLE();
            hbDatumBehandlungsendeLE = hauptBenhandlung.getHbDatumBehandlungsendeLE();
            // The abort date comes from whichever branch matches, so both treatment kinds share
            // this one field.
            datumBehandlungsabbruchLE = hauptBenhandlung.getDatumBehandlungsabbruchLE();
        } else if (qsEintrag instanceof InterzeptiveBehandlung) {
            InterzeptiveBehandlung interzeptiveBehandlung = (InterzeptiveBehandlung) qsEintrag;
            indikationLE = interzeptiveBehandlung.getIndikationLE();
            indikationQS = interzeptiveBehandlung.getIndikationQS();
            indikationDatumLE = interzeptiveBehandlung.getIndikationDatumLE();
            indikationDatumQS = interzeptiveBehandlung.getIndikationDatumQS();
            erfolgsannahmeErreicht = interzeptiveBehandlung.getErfolgsannahmeErreicht();
            ibDatumBehandlungsendeLE = interzeptiveBehandlung.getIbDatumBehandlungsendeLE();
            datumBehandlungsabbruchLE = interzeptiveBehandlung.getDatumBehandlungsabbruchLE();
        }
    }


    public Long getId() {
        return id;
    }

    /**
     * Set only through setSatzart; null for objects built from an entity.
     */
    public String getSatzart() {
        return satzart;
    }

    /**
     * The value is not checked: any string is accepted here.
     */
    public void setSatzart(String satzart) {
        this.satzart = satzart;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public Date getErstelldatum() {
        return erstelldatum;
    }

    /**
     * Keeps the passed Date object itself, so later changes to it by the caller show through; the
     * other Date setters behave the same way.
     */
    public void setErstelldatum(Date erstelldatum) {
        this.erstelldatum = erstelldatum;
    }

    public String getErsteller() {
        return ersteller;
    }

    public void setErsteller(String ersteller) {
        this.ersteller = ersteller;
    }

    public Integer getFachgebiet() {
        return fachgebiet;
    }

    public void setFachgebiet(Integer fachgebiet) {
        this.fachgebiet = fachgebiet;
    }

    /**
     * For a DTO built from an entity this is the constant fixed by the entry's class; otherwise it
     * is whatever was set.
     */
    public LeistungsartEnum getLeistungsart() {
        return leistungsart;
    }

    public void setLeistungsart(LeistungsartEnum leistungsart) {
        this.leistungsart = leistungsart;
    }

    public IOTNLEEnum getIotnLe() {
        return iotnLe;
    }

    public void setIotnLe(IOTNLEEnum iotnLe) {
        this.iotnLe = iotnLe;
    }

    public IOTNQSEnum getIotnQs() {
        return iotnQs;
    }

    public void setIotnQs(IOTNQSEnum iotnQs) {
        this.iotnQs = iotnQs;
    }

    public Date getIotnDatumLE() {
        return iotnDatumLE;
    }

    public void setIotnDatumLE(Date iotnDatumLE) {
        this.iotnDatumLE = iotnDatumLE;
    }

    public Date getIotnDatumQS() {
        return iotnDatumQS;
    }

    public void setIotnDatumQS(Date iotnDatumQS) {
        this.iotnDatumQS = iotnDatumQS;
    }

    public String getLzTraeger() {
        return lzTraeger;
    }

    public void setLzTraeger(String lzTraeger) {
        this.lzTraeger = lzTraeger;
    }

    public String getQsTraeger() {
        return qsTraeger;
    }

    public void setQsTraeger(String qsTraeger) {
        this.qsTraeger = qsTraeger;
    }

    public String getAbrTraeger() {
        return abrTraeger;
    }

    public void setAbrTraeger(String abrTraeger) {
        this.abrTraeger = abrTraeger;
    }

    public String getVsnr() {
        return vsnr;
    }

    public void setVsnr(String vsnr) {
        this.vsnr = vsnr;
    }

    public PartnerArtEnum getArt() {
        return art;
    }

    public void setArt(PartnerArtEnum art) {
        this.art = art;
    }

    public Long getFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(Long fileUpload) {
        this.fileUpload = fileUpload;
    }

    public String getStornoBenutzer() {
        return stornoBenutzer;
    }

    public void setStornoBenutzer(String stornoBenutzer) {
        this.stornoBenutzer = stornoBenutzer;
    }

    public Date getStornoDatum() {
        return stornoDatum;
    }

    public void setStornoDatum(Date stornoDatum) {
        this.stornoDatum = stornoDatum;
    }

    public String getStornoGrund() {
        return stornoGrund;
    }

    public void setStornoGrund(String stornoGrund) {
        this.stornoGrund = stornoGrund;
    }

    public String getVpnr() {
        return vpnr;
    }

    public void setVpnr(String vpnr) {
        this.vpnr = vpnr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BundeslandEnum getBundesland() {
        return bundesland;
    }

    public void setBundesland(BundeslandEnum bundesland) {
        this.bundesland = bundesland;
    }

    public LanderEnum getLanderEnum() {
        return landerEnum;
    }

    public void setLanderEnum(LanderEnum landerEnum) {
        this.landerEnum = landerEnum;
    }

    public Boolean getNotValidateVpnr() {
        return notValidateVpnr;
    }

    /**
     * Accepts null as well, which replaces the FALSE default.
     */
    public void setNotValidateVpnr(Boolean notValidateVpnr) {
        this.notValidateVpnr = notValidateVpnr;
    }

    /**
     * Long object, so null means no start value; the DTO does not require it, unlike the creation
     * and historical checks on HauptBenhandlung.
     */
    public Long getParAnfangswert() {
        return parAnfangswert;
    }

    public void setParAnfangswert(Long parAnfangswert) {
        this.parAnfangswert = parAnfangswert;
    }

    public Long getParEndwert() {
        return parEndwert;
    }

    public void setParEndwert(Long parEndwert) {
        this.parEndwert = parEndwert;
    }

    public Date getHbDatumBehandlungsbeginnLE() {
        return hbDatumBehandlungsbeginnLE;
    }

    public void setHbDatumBehandlungsbeginnLE(Date hbDatumBehandlungsbeginnLE) {
        this.hbDatumBehandlungsbeginnLE = hbDatumBehandlungsbeginnLE;
    }

    public Date getHbDatumBehandlungsendeLE() {
        return hbDatumBehandlungsendeLE;
    }

    public void setHbDatumBehandlungsendeLE(Date hbDatumBehandlungsendeLE) {
        this.hbDatumBehandlungsendeLE = hbDatumBehandlungsendeLE;
    }

    public Date getDatumBehandlungsabbruchLE() {
        return datumBehandlungsabbruchLE;
    }

    public void setDatumBehandlungsabbruchLE(Date datumBehandlungsabbruchLE) {
        this.datumBehandlungsabbruchLE = datumBehandlungsabbruchLE;
    }

    /**
     * Stored as given; the DTO itself does not check the a-to-m format that InterzeptiveBehandlung
     * declares.
     */
    public String getIndikationLE() {
        return indikationLE;
    }

    public void setIndikationLE(String indikationLE) {
        this.indikationLE = indikationLE;
    }

    public String getIndikationQS() {
        return indikationQS;
    }

    public void setIndikationQS(String indikationQS) {
        this.indikationQS = indikationQS;
    }

    public Date getIndikationDatumLE() {
        return indikationDatumLE;
    }

    public void setIndikationDatumLE(Date indikationDatumLE) {
        this.indikationDatumLE = indikationDatumLE;
    }

    public Date getIndikationDatumQS() {
        return indikationDatumQS;
    }

    public void setIndikationDatumQS(Date indikationDatumQS) {
        this.indikationDatumQS = indikationDatumQS;
    }

    public Boolean getErfolgsannahmeErreicht() {
        return erfolgsannahmeErreicht;
    }

    public void setErfolgsannahmeErreicht(Boolean erfolgsannahmeErreicht) {
        this.erfolgsannahmeErreicht = erfolgsannahmeErreicht;
    }

    /**
     * Kept apart from hbDatumBehandlungsendeLE; the copy constructor fills only the end date
     * matching the entry's kind.
     */
    public Date getIbDatumBehandlungsendeLE() {
        return ibDatumBehandlungsendeLE;
    }

    public void setIbDatumBehandlungsendeLE(Date ibDatumBehandlungsendeLE) {
        this.ibDatumBehandlungsendeLE = ibDatumBehandlungsendeLE;
    }
}
