package at.mimetor.kfoqsdb.model.dao;

import javax.ejb.Stateless;

/**
 * DAO fuer Traeger. Traeger haben keine eigene Entity (sie stehen als Codes in den Eintraegen),
 * der DAO bietet nur die gemeinsame Basis, z.B. getByCriteria fuer eine Entity-Klasse.
 */
@Stateless
public class TraegerDao extends AbstractDao<Object> {

    public TraegerDao() {
        // Object is not a mapped entity, so only getByCriteria with an entity class applies here.
        super(Object.class);
    }
}
