/*
 * JPA entity for the nictyp table; Lombok @Data generates accessors, equals, hashCode and toString
 * over all five fields, ID included.
 */
package at.letto.data.entity.kustodiat;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name="nictyp")
@Data
public class NictypEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key value comes from the persistence provider on insert, so ID stays null on a new instance
     * until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name="ID",nullable = false)
    private Integer ID;

    @Column(name="HERSTELLER")
    private String HERSTELLER;

    /**
     * NAME is the only column besides ID declared NOT NULL; HERSTELLER, SPEED and TYP may be null.
     */
    @Column(name="NAME",nullable = false)
    private String NAME;

    @Column(name="SPEED")
    private String SPEED;

    @Column(name="TYP")
    private String TYP;

}
