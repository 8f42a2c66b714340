/*
 * Stateless DAO for HauptBenhandlung entities; the constructor passes that class, so getById looks
 * ids up as this subclass.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;

import javax.ejb.Stateless;

/**
 * DAO der Hauptbehandlungen.
 */
@Stateless
public class HauptBehandlungDao extends AbstractDao<HauptBenhandlung> {

    public HauptBehandlungDao() {
        super(HauptBenhandlung.class);
    }
}
