/*
 * JPA entity for table schuelergruppe, tying one SchuelerKlasseEntity to a GegenstandEntity under
 * a group name.
 */
package at.letto.data.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name="schuelergruppe")
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SchuelergruppeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id ;

    @ManyToOne
    @JoinColumn(name="GEGENSTAND_ID")
    private GegenstandEntity gegenstand;

    /**
     * Owning side of SchuelerKlasseEntity.schuelerGruppen: SCHUELERKLASSE_ID is taken from this
     * field, not from that list.
     */
    @ManyToOne
    @JoinColumn(name="SCHUELERKLASSE_ID")
    private SchuelerKlasseEntity schuelerKlasse;

    /**
     * Starts as an empty string on new instances, but the all-arguments constructor replaces it
     * with whatever is passed, including null.
     */
    @Column(name="GRUPPENNAME")
    private String gruppenName = "" ;

}
