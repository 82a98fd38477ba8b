/*
 * JPA entity for table "errorquestion" that records one error message about a question, with a
 * category path, timestamp, done flag, message text, type and user string. Lombok generates the
 * accessors, and the database assigns the id on insert.
 */
package at.letto.data.entity;

import at.letto.data.dto.enums.ErrMsgType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
@Table(name = "errorquestion")
public class ErrorquestionEntity implements Serializable {
	   private static final long serialVersionUID = 1L;
	   public ErrorquestionEntity() {}
	   
	   @Id
	   @GeneratedValue(strategy=GenerationType.IDENTITY)
	   @Column(name="ID", nullable=false)
	   private Integer id;

	      /**
	       * The join column is non-nullable, so a question must be set before this entity is
	       * persisted.
	       */
	      @ManyToOne
	      @JoinColumn(name="IDQUESTION", nullable=false)
	      private QuestionEntity question;

	      @Column(name="CATPATH")
	      private String catPath;

	   @Temporal(TemporalType.TIMESTAMP)
	   @Column(name="DATUM")
	   private Date datum;

	   /**
	    * New instances start at false, but a loaded row takes whatever the column holds, which may
	    * be null.
	    */
	   @Column(name="ERLEDIGT")
	   private Boolean erledigt = false;


	   @Column(name="MSGTEXT")
	   @Lob
	   private String msgtext;

	   @Column(name="TYPE")
	   private ErrMsgType type;

	   @Column(name="USER")
	   private String user;

	
}
