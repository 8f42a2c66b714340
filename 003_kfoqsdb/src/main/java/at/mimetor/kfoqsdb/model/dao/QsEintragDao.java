package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;

import java.util.List;

import javax.ejb.Stateless;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * DAO der QS-Eintraege aller Leistungsarten.
 */
@Stateless
public class QsEintragDao extends AbstractDao<QsEintrag> {

    public QsEintragDao() {
        super(QsEintrag.class);
    }

    /**
     * Suche mit Einschraenkungen auch auf Felder des Partners (Alias partner, z.B. partner.name).
     *
     * @param criterions Einschraenkungen, alle muessen zutreffen
     * @param orders Sortierung
     * @return die gefundenen Eintraege
     */
    public List<QsEintrag> getQsForSearch(final List<Criterion> criterions, final List<Order> orders) {
        // createAlias joins partner as an inner join, so entries without a partner never appear in
        // the search.
        return list(getSession().createCriteria(QsEintrag.class).createAlias("partner", "partner"), criterions, orders);
    }

    /**
     * @return die Eintraege mit diesem Schluessel aus VSNR, VPNR, ABR Traeger und Leistungsart
     */
    @SuppressWarnings("unchecked")
    public List<QsEintrag> getQsByKey(final String vsnr, final String vpnr, final String abrTraeger, final LeistungsartEnum leistungsart) {
        return byKey(vsnr, vpnr, abrTraeger, leistungsart).list();
    }

    /**
     * @return die Anzahl der Eintraege mit diesem Schluessel aus VSNR, VPNR, ABR Traeger und Leistungsart
     */
    public long countQsByKey(final String vsnr, final String vpnr, final String abrTraeger, final LeistungsartEnum leistungsart) {
        // rowCount always yields one Long, which is 0 when nothing matches.
        return (Long) byKey(vsnr, vpnr, abrTraeger, leistungsart).setProjection(Projections.rowCount()).uniqueResult();
    }

    /**
     * @param vsnr des Versicherten
     * @param traegerCode des Traegers
     * @return true wenn der Traeger einen Eintrag dieses Versicherten fuehrt (als QS- oder ABR-Traeger)
     */
    public boolean isReadable(final String vsnr, final String traegerCode) {
        // This matches if the carrier is QS or ABR carrier of any entry with this VSNR, whatever
        // its status.
        Long anzahl = (Long) getSession().createCriteria(QsEintrag.class)
                .add(Restrictions.eq("vsnr", vsnr))
                .add(Restrictions.or(Restrictions.eq("qsTraeger", traegerCode), Restrictions.eq("abrTraeger", traegerCode)))
                .setProjection(Projections.rowCount()).uniqueResult();
        return anzahl > 0;
    }

    private Criteria byKey(final String vsnr, final String vpnr, final String abrTraeger, final LeistungsartEnum leistungsart) {
        // die Leistungsart ist die Unterklasse des Eintrags
        Class<? extends QsEintrag> art = QsEintrag.class;
        if (LeistungsartEnum.HB.equals(leistungsart)) {
            art = HauptBenhandlung.class;
        } else if (LeistungsartEnum.IB.equals(leistungsart)) {
            art = InterzeptiveBehandlung.class;
        } else if (LeistungsartEnum.IF.equals(leistungsart)) {
            art = IF.class;
        }
        // partner.vpnr works without an alias because vpnr is the Partner's id; any other Partner
        // property would need createAlias, as in getQsForSearch.
        return getSession().createCriteria(art)
                .add(Restrictions.eq("vsnr", vsnr))
                .add(Restrictions.eq("partner.vpnr", vpnr))
                .add(Restrictions.eq("abrTraeger", abrTraeger));
    }
}
