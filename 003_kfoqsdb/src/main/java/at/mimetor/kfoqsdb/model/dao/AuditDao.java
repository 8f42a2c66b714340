/*
 * Stateless DAO for Audit entities, whose reads and writes all come from AbstractDao.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.Audit;

import javax.ejb.Stateless;

/**
 * DAO der Audit-Eintraege.
 */
@Stateless
public class AuditDao extends AbstractDao<Audit> {

    public AuditDao() {
        super(Audit.class);
    }
}
