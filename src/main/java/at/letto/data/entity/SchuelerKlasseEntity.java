/*
 * JPA entity for table schuelerKlasse, linking one required user to a class with a katNr, two
 * per-semester integers and a list of owned SchuelergruppeEntity rows. Lombok generates the
 * accessors, the no-argument constructor JPA needs and an all-arguments constructor whose
 * parameters follow the field order, so reordering fields changes that constructor's signature.
 */
package at.letto.data.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "schuelerKlasse")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SchuelerKlasseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id ;

    /**
     * This is the inverse side, so the foreign key is written only from
     * SchuelergruppeEntity.schuelerKlasse and that field must be set. Removing a group from this
     * list deletes its row, and deleting this entity deletes all its groups.
     */
    @OneToMany(mappedBy = "schuelerKlasse", cascade = CascadeType.ALL, orphanRemoval = true)
    @CascadeOnDelete
    private List<SchuelergruppeEntity> schuelerGruppen ;

    @ManyToOne
    @JoinColumn(name = "idKlasse")
    private KlasseEntity klasse ;

    @ManyToOne
    @JoinColumn(name = "idUser", nullable = false)
    private UserEntity user ;

    @Column(name = "KatNr")
    private Integer katNr ;

    @Column(name = "MAHNUNGSEM1")
    private Integer mahnungSem1;

    @Column(name = "MAHNUNGSEM2")
    private Integer mahnungSem2;

}
