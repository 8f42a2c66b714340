package at.mimetor.kfoqsdb.model.dao;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

/**
 * Gemeinsame Basis der DAOs ueber die Hibernate-Session des Persistenzkontexts.
 * Die DAOs sind Stateless EJBs: jeder Aufruf laeuft in einer Transaktion, ein Aufrufer mit Transaktion
 * (z.B. der Import) teilt sie und damit den Persistenzkontext mit allen DAOs.
 *
 * @param <T> Entity des DAO
 */
public abstract class AbstractDao<T> {

    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Used only by getById; getByCriteria takes its class per call.
     */
    private final Class<T> entityClass;

    protected AbstractDao(final Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    /**
     * Criteria queries need the Hibernate Session behind the JPA EntityManager.
     */
    protected Session getSession() {
        return entityManager.unwrap(Session.class);
    }

    /**
     * @param id der Entity
     * @return die Entity oder null, wenn es keine mit dieser Id gibt
     */
    public T getById(final Serializable id) {
        return getSession().get(entityClass, id);
    }

    /**
     * @param clazz gesuchte Entity
     * @param criterions Einschraenkungen, alle muessen zutreffen
     * @param orders Sortierung
     * @return die gefundenen Entities
     */
    public <E> List<E> getByCriteria(final Class<E> clazz, final List<Criterion> criterions, final List<Order> orders) {
        return list(getSession().createCriteria(clazz), criterions, orders);
    }

    /**
     * All criterions are ANDed. Empty lists give every row unsorted, and null lists throw. The
     * cast is unchecked because Criteria.list returns a raw List.
     */
    @SuppressWarnings("unchecked")
    protected static <E> List<E> list(final Criteria criteria, final List<Criterion> criterions, final List<Order> orders) {
        for (Criterion criterion : criterions) {
            criteria.add(criterion);
        }
        for (Order order : orders) {
            criteria.addOrder(order);
        }
        return criteria.list();
    }

    /**
     * Speichert eine neue oder aendert eine vorhandene Entity (Session.saveOrUpdate); eine neue erhaelt dabei ihre Id.
     */
    public void saveOrUpdate(final T entity) {
        getSession().saveOrUpdate(entity);
    }

    /**
     * Uebernimmt die Aenderungen einer abgeloesten Entity.
     */
    public void update(final T entity) {
        // Hibernate throws if the session already holds another instance with the same id.
        getSession().update(entity);
    }

    /**
     * Loest die Entity vom Persistenzkontext; ihre Aenderungen werden danach nicht mehr geschrieben.
     */
    public void detachEntity(final T entity) {
        getSession().evict(entity);
    }
}
