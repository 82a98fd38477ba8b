/*
 * Maps table "globalconfig", a named configuration entry with text, help text, a type and flags
 * for editing and visibility. The IDSCHULE join column is nullable as mapped, so an entry may
 * exist without a school.
 */
package at.letto.data.entity;

import at.letto.data.dto.enums.ConfigTyp;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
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
@Table(name="globalconfig")
@AllArgsConstructor
@NoArgsConstructor
public class GlobalconfigEntity implements Serializable {
	   private static final long serialVersionUID = 1L;
	
	   @Id
	   @GeneratedValue(strategy=GenerationType.IDENTITY)
	   @Column(name="id", nullable=false)
	   private Integer id;
	
      @ManyToOne
      @JoinColumn(name="IDSCHULE")
      private SchuleEntity schule;
	
	   @Column(name="HELP")
	   @Lob
	   private String help;
	
	   @Column(name="NAME")
	   private String name;
	
	   @Column(name="TEXT")
	   @Lob
	   private String text;
	
	   /**
	    * Stored as an ordinal, so the position of each ConfigTyp constant is what gets persisted;
	    * new instances default to TEXT.
	    */
	   @Enumerated(EnumType.ORDINAL)
	   @Column(name="TYP")
	   private ConfigTyp typ = ConfigTyp.TEXT;

	   /**
	    * This flag and the two below are Boolean wrappers with no default, so they are null until
	    * set and unboxing them then throws.
	    */
	   @Column(name="DISABLESCHOOLEDIT")
	   private Boolean disableSchoolEdit;

	   @Column(name="EDITABLE")
	   private Boolean editable;

	   @Column(name="VISIBLE")
	   private Boolean visible;
	
	
}
