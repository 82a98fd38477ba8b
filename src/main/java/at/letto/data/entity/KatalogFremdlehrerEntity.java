/*
 * Maps the katalog_fremdlehrer table: each row links one user to one LehrerKlasseEntity through
 * the USERID and LKID foreign keys and stores a consent flag.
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
@Table(name = "katalog_fremdlehrer")
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class KatalogFremdlehrerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    /**
     * Many rows may point to the same user, and the join column is nullable by default, so a row
     * can exist with no user.
     */
    @ManyToOne
    @JoinColumn(name = "USERID")
    private UserEntity user;

    @ManyToOne
    @JoinColumn(name = "LKID")
    private LehrerKlasseEntity lehrerKlasse;

    /**
     * A Boolean wrapper rather than boolean, so the flag has three states: null when never set,
     * true and false.
     */
    @Column(name = "ZUSTIMMUNG")
    private Boolean zustimmung;
}
