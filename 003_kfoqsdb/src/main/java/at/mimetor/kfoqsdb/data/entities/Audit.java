/*
 * Records one change to a QS entry as a JPA entity: when it happened, who made it, which kind of
 * change, and the old and new values as text. The entry is referenced only by its id in qsid, with
 * no mapped relation, so JPA neither loads it nor cascades to it.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.internal.enums.AuditTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Aenderung eines QS-Eintrags mit altem und neuem Wert.
 */
@Entity
public class Audit implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by the persistence provider on insert; there is no setter.
     */
    @Id
    @GeneratedValue
    private Long id;

    /**
     * Stored with both date and time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date auditDatum;

    /** Benutzer, der die Aenderung vorgenommen hat */
    private String bereuser;

    /**
     * Stored as the constant's name, so renaming a constant breaks reading existing rows.
     */
    @Enumerated(EnumType.STRING)
    private AuditTypeEnum identifier;

    /** Id des geaenderten QS-Eintrags */
    private Long qsid;

    private String traeger;

    /**
     * Old and new values are kept as text, whatever the changed field's type.
     */
    private String valueold;

    private String valuenew;

    public Long getId() {
        return id;
    }

    public Date getAuditDatum() {
        return auditDatum;
    }

    public void setAuditDatum(Date auditDatum) {
        this.auditDatum = auditDatum;
    }

    public String getBereuser() {
        return bereuser;
    }

    public void setBereuser(String bereuser) {
        this.bereuser = bereuser;
    }

    public AuditTypeEnum getIdentifier() {
        return identifier;
    }

    public void setIdentifier(AuditTypeEnum identifier) {
        this.identifier = identifier;
    }

    public Long getQsid() {
        return qsid;
    }

    public void setQsid(Long qsid) {
        this.qsid = qsid;
    }

    public String getTraeger() {
        return traeger;
    }

    public void setTraeger(String traeger) {
        this.traeger = traeger;
    }

    public String getValueold() {
        return valueold;
    }

    public void setValueold(String valueold) {
        this.valueold = valueold;
    }

    public String getValuenew() {
        return valuenew;
    }

    public void setValuenew(String valuenew) {
        this.valuenew = valuenew;
    }
}
