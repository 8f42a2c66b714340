/*
 * Persistent main-treatment entry, a QsEintrag subclass stored under the discriminator HB, adding
 * start and end index values and the treatment dates. Its not-null rules are split by validation
 * group: start value and start date are required on creation, end value and end date on finishing,
 * and all four for a historical entry.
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
import javax.validation.constraints.NotNull;

/**
 * QS-Eintrag einer Hauptbehandlung: PAR-Index zu Beginn und Ende der Behandlung.
 */
@Entity
@DiscriminatorValue("HB")
public class HauptBenhandlung extends QsEintrag {

    private static final long serialVersionUID = 1L;

    /**
     * These groups leave out the default group, so validating without a group accepts null here.
     */
    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    private Long parAnfangswert;

    @NotNull(groups = {QsFinish.class, QsHistorical.class})
    private Long parEndwert;

    /**
     * Stored as a date only; any time of day in the Date is dropped in the database.
     */
    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    @Temporal(TemporalType.DATE)
    private Date hbDatumBehandlungsbeginnLE;

    @NotNull(groups = {QsFinish.class, QsHistorical.class})
    @Temporal(TemporalType.DATE)
    private Date hbDatumBehandlungsendeLE;

    /**
     * Optional in every group; no rule ties it to the start or end date.
     */
    @Temporal(TemporalType.DATE)
    private Date datumBehandlungsabbruchLE;

    /**
     * Returns the constant regardless of any stored column, so the kind follows from the class
     * alone.
     */
    @Override
    public LeistungsartEnum getLeistungsart() {
        return LeistungsartEnum.HB;
    }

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
}
