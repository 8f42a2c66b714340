/*
 * Holds the data of one QS entry that all Leistungsart subclasses share. That covers status and
 * creator, the IOTN values and dates, three traeger codes, the VSNR, the partner type and link,
 * the source upload and the storno details. Mandatory fields carry only the QsCreation and
 * QsHistorical groups, so a Default-group check accepts missing values and tests formats only.
 * Enums are stored by constant name and the partner is joined through the vpnr column.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.tools.validations.annotations.Sozialversicherungsnummer;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * QS-Eintrag zu einer kieferorthopaedischen Behandlung eines Versicherten.
 * Die Leistungsart (Hauptbehandlung, Interzeptive Behandlung, IOTN-Feststellung) ist die Unterklasse;
 * alle liegen in einer Tabelle, deren Spalte leistungsart sie unterscheidet.
 * Formate prueft die Default-Gruppe, Pflichtfelder die Gruppen QsCreation, QsFinish und QsHistorical.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "leistungsart")
public class QsEintrag implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Format eines Traegercodes */
    private static final String TRAEGERCODE = "[a-z0-9]{2}";

    /**
     * Generated on insert, and there is no setter.
     */
    @Id
    @GeneratedValue
    private Long id;

    /**
     * No group requires a status, so it may still be null when validated.
     */
    @Enumerated(EnumType.STRING)
    private StatusEnum status;

    /**
     * Keeps date and time, while the IOTN dates keep only the day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date erstelldatum;

    private String ersteller;

    /**
     * Required only in the creation and historical groups.
     */
    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    private Integer fachgebiet;

    /**
     * The LE-side IOTN value and date are required on creation, while the QS-side value and date
     * below carry no constraint.
     */
    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    @Enumerated(EnumType.STRING)
    private IOTNLEEnum iotnLe;

    @Enumerated(EnumType.STRING)
    private IOTNQSEnum iotnQs;

    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    @Temporal(TemporalType.DATE)
    private Date iotnDatumLE;

    @Temporal(TemporalType.DATE)
    private Date iotnDatumQS;

    /**
     * Two lowercase letters or digits: a1 passes, while A1 or a12 fail. Null passes the pattern,
     * so only the groups reject a missing code.
     */
    @NotBlank(groups = {QsCreation.class, QsHistorical.class})
    @Pattern(regexp = TRAEGERCODE)
    private String lzTraeger;

    /**
     * Unlike lzTraeger and abrTraeger, this code has neither a format rule nor a required check.
     */
    private String qsTraeger;

    @NotBlank(groups = {QsCreation.class, QsHistorical.class})
    @Pattern(regexp = TRAEGERCODE)
    private String abrTraeger;

    /**
     * Required only in the creation and historical groups; its format rule comes from the separate
     * annotation.
     */
    @NotBlank(groups = {QsCreation.class, QsHistorical.class})
    @Sozialversicherungsnummer
    private String vsnr;

    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    @Enumerated(EnumType.STRING)
    private PartnerArtEnum art;

    /** Id des FileUpload, aus dem der Eintrag importiert wurde */
    private Long fileUpload;

    /**
     * The three storno fields carry no constraints, so each may be set or left null on its own.
     */
    private String stornoBenutzer;

    @Temporal(TemporalType.DATE)
    private Date stornoDatum;

    private String stornoGrund;

    /**
     * Many entries can share one partner, and the vpnr column holds the partner's id. No cascade
     * is set, so the partner must already exist or be saved separately.
     */
    @ManyToOne
    @JoinColumn(name = "vpnr")
    private Partner partner;

    /**
     * @return HB, IB oder IF nach der Unterklasse; null fuer einen Eintrag ohne Leistungsart
     */
    public LeistungsartEnum getLeistungsart() {
        // This class itself always returns null, so callers that switch on the result must handle
        // null.
        return null;
    }

    public Long getId() {
        return id;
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

    public Partner getPartner() {
        return partner;
    }

    /**
     * The partner set here supplies the vpnr column written on save; the entry has no separate
     * vpnr field.
     */
    public void setPartner(Partner partner) {
        this.partner = partner;
    }
}
