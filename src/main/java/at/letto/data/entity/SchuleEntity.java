/*
 * JPA entity for table schule, the root that owns departments, global configuration rows and
 * users, and links to school types and categories through join tables. The owned children follow
 * JPA cascades, so persisting, merging or removing a school carries through to them. The remaining
 * fields are contact data, each limited to 100 characters by the schema, a semester setting and
 * two flags that default to true.
 */
package at.letto.data.entity;

import at.letto.tools.enums.Semestrierung;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * JSON / Java Datenfeld Schule
 */

@Entity
@Table(name="schule")
@Getter
@Setter
@NoArgsConstructor 
@AllArgsConstructor 
public class SchuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id ;

    /**
     * Inverse side of AbteilungEntity.schule. Removing an element from this list, or deleting the
     * school, deletes the department row, and the same holds for the two lists below.
     */
    @OneToMany(mappedBy = "schule", orphanRemoval = true, cascade = CascadeType.ALL)
    @CascadeOnDelete
    private List<AbteilungEntity> abteilungen;

    @OneToMany(mappedBy = "schule", orphanRemoval = true, cascade = CascadeType.ALL)
    @CascadeOnDelete
    private List<GlobalconfigEntity> globalConfigs;

    @OneToMany(mappedBy = "schule", orphanRemoval = true, cascade = CascadeType.ALL)
    @CascadeOnDelete
    private List<UserEntity> users;

    /**
     * Owning side of SchultypEntity.schulen, so only edits to this list change schule_schultyp.
     * Persisting a school also persists any new, unsaved types in it.
     */
    @ManyToMany(cascade = CascadeType.PERSIST)
    @JoinTable(name = "schule_schultyp",
            joinColumns = {@JoinColumn(name = "schulen_ID")},
            inverseJoinColumns = {@JoinColumn(name = "schulTypen_ID")})
    private List<SchultypEntity> schulTypen = new ArrayList<>();

    /**
     * There is no cascade here, so each category must already be persisted before the school is
     * saved.
     */
    @ManyToMany
    @JoinTable(name = "schule_category",
            joinColumns = {@JoinColumn(name = "schulen_ID")},
            inverseJoinColumns = {@JoinColumn(name = "categories_ID")})
    private List<CategoryEntity> categories = new ArrayList<>();

    @Column(name = "ADRESSE", length = 100)
    private String adresse ;

    @Column(name = "ANSPRECHPARTNER", length = 100)
    private String ansprechpartner;

    @Column(name = "DIREKTOR", length = 100)
    private String direktor;

    @Column(name = "EMAIL", length = 100)
    private String email;

    @Column(name = "INFO", length = 100)
    private String info;

    @Column(name = "NAME", length = 100)
    private String name;

    @Column(name = "SCHULKENNZAHL", length = 100)
    private String schulkennzahl;

    /**
     * Stored as the position of the enum constant, so reordering or inserting constants in
     * Semestrierung changes how existing rows are read.
     */
    @Column(name = "SEMESTRIERUNG")
    @Enumerated(EnumType.ORDINAL)
    private Semestrierung semestrierung;

    @Column(name = "TELEFON", length = 100)
    private String telefon;

    @Column(name = "UNGERADEWINTERSEMESTER")
    private Boolean ungeradeWinterSemester = true;

    @Column(name = "USEALLCATEGORIES")
    private Boolean useAllCategories = true;

    @Column(name = "WEB", length = 100)
    private String web;

}
