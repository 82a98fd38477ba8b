/*
 * Maps table "gruppeuser", the row linking one GruppeEntity to one UserEntity with an integer
 * role. It owns the IDGRUPPE foreign key that GruppeEntity.gruppeusers refers to.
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
@Getter
@Setter
@Table(name="gruppeuser")
@AllArgsConstructor
@NoArgsConstructor
public class GruppeUserEntity implements Serializable {
   private static final long serialVersionUID = 1L;
   
   @Id
   @GeneratedValue(strategy=GenerationType.IDENTITY)
   @Column(name="ID", nullable=false)
   private Integer id;

      /**
       * Both join columns here are nullable as mapped, so a row can be saved without a group or a
       * user.
       */
      @ManyToOne
      @JoinColumn(name="IDGRUPPE")
      private GruppeEntity gruppe;

      @ManyToOne
      @JoinColumn(name="IDUSER")
      private UserEntity user;

   /**
    * The role is a plain Integer with no enum mapping or range check.
    */
   @Column(name="ROLLE")
   private Integer rolle;

}
