/*
 * JPA entity for the raum table, with Lombok @Data supplying accessors, equals, hashCode and
 * toString over every field.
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
@Table(name="raum")
@Data
public class RaumEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name="ID",nullable = false)
    private Integer ID;

    @Column(name="BEMERKUNG")
    private String BEMERKUNG;

    @Column(name="NAME",nullable = false)
    private String NAME;

    /**
     * NAME and NR are both mapped NOT NULL, while BEMERKUNG and TELEFON remain optional.
     */
    @Column(name="NR",nullable = false)
    private String NR;

    @Column(name="TELEFON")
    private String TELEFON;

}
