/*
 * Persistent entry stored under the discriminator IF that adds no fields to QsEintrag and only
 * reports LeistungsartEnum.IF as its kind.
 */
package at.mimetor.kfoqsdb.data.entities.leistungsart;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * QS-Eintrag einer IOTN-Feststellung ohne Behandlung; wird beim Anlegen gleich beendet.
 */
@Entity
@DiscriminatorValue("IF")
public class IF extends QsEintrag {

    private static final long serialVersionUID = 1L;

    @Override
    public LeistungsartEnum getLeistungsart() {
        return LeistungsartEnum.IF;
    }
}
