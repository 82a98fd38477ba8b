/*
 * JPA entity for table schultyp, a school type with abbreviation, description, typ text and
 * startSchulstufe, related to classes, schools and subjects.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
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

@Entity
@Table(name="schultyp")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SchultypEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id ;

    /**
     * Both this list and schulen are inverse sides, so edits here are not saved; change
     * KlasseEntity.schultyp or SchuleEntity.schulTypen instead.
     */
    @OneToMany(mappedBy = "schultyp")
    private List<KlasseEntity> klassen = new ArrayList<>();

    @ManyToMany(mappedBy = "schulTypen")
    private List<SchuleEntity> schulen = new ArrayList<>();

    @ManyToMany
    private List<GegenstandEntity> gegenstaende = new ArrayList<>();

    @Column(name="ABK")
    private String abk;

    @Column(name="BESCHREIBUNG", length = 100)
    private String beschreibung;

    @Column(name="STARTSCHULSTUFE")
    private Integer startSchulstufe;

    @Column(name="TYP", length = 100)
    private String typ;

}
