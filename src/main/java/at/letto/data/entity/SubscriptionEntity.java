/*
 * Maps table subscription, which links a UserEntity (IDUSER) to a LehrerKlasseEntity (IDTHEMA) for
 * the period between von and bis.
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
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The generated all-args constructor takes id, thema, user, bis, von in field order, so the end
 * date comes before the start date.
 */
@Entity
@Table(name = "subscription")
@Getter @Setter @NoArgsConstructor @AllArgsConstructor
public class SubscriptionEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID", nullable = false)
    private Integer id;

    @ManyToOne
    @JoinColumn(name = "IDTHEMA")
    private LehrerKlasseEntity thema;

    @ManyToOne
    @JoinColumn(name = "IDUSER")
    private UserEntity user;

    /**
     * Both dates are stored as SQL DATE, so any time of day on bis and von is dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "BIS")
    private Date bis;

    @Temporal(TemporalType.DATE)
    @Column(name = "VON")
    private Date von;



}
