/*
 * Stateless DAO for InterzeptiveBehandlung entities; the constructor binds AbstractDao to that
 * class, which getById then loads.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;

import javax.ejb.Stateless;

/**
 * DAO der Interzeptiven Behandlungen.
 */
@Stateless
public class InterzeptiveBehandlungDao extends AbstractDao<InterzeptiveBehandlung> {

    public InterzeptiveBehandlungDao() {
        super(InterzeptiveBehandlung.class);
    }
}
