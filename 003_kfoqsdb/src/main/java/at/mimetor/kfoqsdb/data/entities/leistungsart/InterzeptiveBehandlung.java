/*
 * Persistent interceptive-treatment entry, a QsEintrag subclass stored under the discriminator IB,
 * with indication, success flag and treatment dates. The indication and its date are required on
 * creation, the success flag and end date on finishing, and a historical entry needs all of them.
 */
package at.mimetor.kfoqsdb.data.entities.leistungsart;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;

import java.util.Date;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * QS-Eintrag einer interzeptiven Behandlung: Indikation (a-m) und ob der Erfolg erreicht wurde.
 */
@Entity
@DiscriminatorValue("IB")
public class InterzeptiveBehandlung extends QsEintrag {

    private static final long serialVersionUID = 1L;

    /** Format einer Indikation */
    private static final String INDIKATION = "[a-m]";

    /**
     * Pattern has no groups, so it runs only in the default group and must match the whole value:
     * b passes, B or ab fail. null passes the pattern, but NotBlank rejects null, empty and
     * whitespace in the creation and historical groups.
     */
    @NotBlank(groups = {QsCreation.class, QsHistorical.class})
    @Pattern(regexp = INDIKATION)
    private String indikationLE;

    /**
     * Optional: null passes, and a given value must be one letter from a to m when the default
     * group is checked.
     */
    @Pattern(regexp = INDIKATION)
    private String indikationQS;

    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    @Temporal(TemporalType.DATE)
    private Date indikationDatumLE;

    /**
     * Optional, unlike indikationDatumLE.
     */
    @Temporal(TemporalType.DATE)
    private Date indikationDatumQS;

    /**
     * Boolean object, so null can stand for not given, which finishing and historical validation
     * reject.
     */
    @NotNull(groups = {QsFinish.class, QsHistorical.class})
    private Boolean erfolgsannahmeErreicht;

    @NotNull(groups = {QsFinish.class, QsHistorical.class})
    @Temporal(TemporalType.DATE)
    private Date ibDatumBehandlungsendeLE;

    /**
     * Optional in every group.
     */
    @Temporal(TemporalType.DATE)
    private Date datumBehandlungsabbruchLE;

    /**
     * Fixed kind, independent of any stored data.
     */
    @Override
    public LeistungsartEnum getLeistungsart() {
        return LeistungsartEnum.IB;
    }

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

    public Date getIbDatumBehandlungsendeLE() {
        return ibDatumBehandlungsendeLE;
    }

    public void setIbDatumBehandlungsendeLE(Date ibDatumBehandlungsendeLE) {
        this.ibDatumBehandlungsendeLE = ibDatumBehandlungsendeLE;
    }

    public Date getDatumBehandlungsabbruchLE() {
        return datumBehandlungsabbruchLE;
    }

    public void setDatumBehandlungsabbruchLE(Date datumBehandlungsabbruchLE) {
        this.datumBehandlungsabbruchLE = datumBehandlungsabbruchLE;
    }
}
