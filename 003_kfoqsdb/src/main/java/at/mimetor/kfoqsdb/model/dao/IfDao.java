/*
 * Stateless DAO over the entity class IF, adding nothing to the operations inherited from
 * AbstractDao.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;

import javax.ejb.Stateless;

/**
 * DAO der IOTN-Feststellungen.
 */
@Stateless
public class IfDao extends AbstractDao<IF> {

    public IfDao() {
        super(IF.class);
    }
}
