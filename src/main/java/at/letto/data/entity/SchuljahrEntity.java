/*
 * JPA entity for table schuljahr: a named school year with start, end and semester dates and the
 * classes that belong to it.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name="schuljahr")
@Getter
@Setter
@NoArgsConstructor 
@AllArgsConstructor 
public class SchuljahrEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name="ID", nullable = false)
    private Integer id ;
    /**
     * Loaded sorted by the KlasseEntity name. The cascade covers removal, so deleting a school
     * year deletes its classes, but without orphanRemoval, dropping a class from this list leaves
     * its row in place.
     */
    @OneToMany(mappedBy = "schuljahr", cascade = CascadeType.ALL)
    @OrderBy("name")
    private List<KlasseEntity> klasses;
    /**
     * The DATE mapping stores only the calendar day, so any time of day on the Date is dropped.
     */
    @Column(name="BIS")
    @Temporal(TemporalType.DATE)
    private Date bis;
    @Column(name="IMMERGUELTIG")
    private Boolean immerGueltig = false;
    @Column(name="NAME",nullable = false, length = 40)
    private String name;
    @Column(name="SEMESTER")
    @Temporal(TemporalType.DATE)
    private Date semester;
    @Column(name="VON")
    @Temporal(TemporalType.DATE)
    private Date von;
}
