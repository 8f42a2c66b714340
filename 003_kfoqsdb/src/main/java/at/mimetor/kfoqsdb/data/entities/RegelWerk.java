/*
 * Persistent rule row with a generated id, a type stored by its enum constant name, a name, and a
 * value kept in the column wert.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Eine Regel der Anwendung: Art, Name und Wert (Bedeutung je Art siehe {@link RWTypeEnum}).
 */
@Entity
public class RegelWerk implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    /**
     * Stored as the constant's name, so renaming a constant leaves existing rows unreadable, while
     * reordering constants does not.
     */
    @Enumerated(EnumType.STRING)
    private RWTypeEnum type;

    private String name;

    // VALUE ist in SQL ein Schluesselwort
    @Column(name = "wert")
    private String value;

    /**
     * No setter exists: the id stays null until the persistence provider assigns it on persist.
     */
    public Long getId() {
        return id;
    }

    public RWTypeEnum getType() {
        return type;
    }

    public void setType(RWTypeEnum type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
