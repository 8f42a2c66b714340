/*
 * Splits its Bean Validation rules by group: the Default group checks only the VPNR format, while
 * the QsCreation and QsHistorical groups require every field to be present.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**
 * Vertragspartner (VP), der die Behandlung erbringt; die VPNR ist seine Id.
 */
@Entity
public class Partner implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is not generated, so the application must set it before persisting.
     */
    @Id
    @NotBlank(groups = {QsCreation.class, QsHistorical.class})
    @Pattern(regexp = "[0-9]{6}")
    private String vpnr;

    @NotBlank(groups = {QsCreation.class, QsHistorical.class})
    private String name;

    /**
     * Both enums are stored by constant name, so renaming a constant breaks existing rows.
     */
    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    @Enumerated(EnumType.STRING)
    private BundeslandEnum bundesland;

    @NotNull(groups = {QsCreation.class, QsHistorical.class})
    @Enumerated(EnumType.STRING)
    private LanderEnum countryCode;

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

    public LanderEnum getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(LanderEnum countryCode) {
        this.countryCode = countryCode;
    }
}
