/*
 * Stateless DAO for Partner entities, using only the operations inherited from AbstractDao.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.Partner;

import javax.ejb.Stateless;

/**
 * DAO der Partner.
 */
@Stateless
public class PartnerDao extends AbstractDao<Partner> {

    public PartnerDao() {
        super(Partner.class);
    }
}
