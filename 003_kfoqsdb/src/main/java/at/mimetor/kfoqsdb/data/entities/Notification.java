/*
 * Stores only a generated id as a JPA entity; getId returns null until the entity is persisted.
 */
package at.mimetor.kfoqsdb.data.entities;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Eine Benachrichtigung der Anwendung; gelistet nach ihrer Id.
 */
@Entity
public class Notification implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    public Long getId() {
        return id;
    }
}
