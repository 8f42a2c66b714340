package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.RegelWerk;
import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;

import java.util.Collections;
import java.util.List;

import javax.ejb.Stateless;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * DAO des Regelwerks.
 */
@Stateless
public class RegelWerkDao extends AbstractDao<RegelWerk> {

    public RegelWerkDao() {
        super(RegelWerk.class);
    }

    /**
     * @param type Art der Regeln
     * @return die Regeln dieser Art in der Reihenfolge ihrer Anlage
     */
    public List<RegelWerk> getByType(final RWTypeEnum type) {
        List<Criterion> criterions = Collections.singletonList(Restrictions.eq("type", type));
        // Ascending id gives a stable order, so a caller taking the first matching rule always
        // gets the same one.
        return getByCriteria(RegelWerk.class, criterions, Collections.singletonList(Order.asc("id")));
    }
}
