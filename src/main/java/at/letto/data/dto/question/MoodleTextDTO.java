/*
 * Holds one question text and its files. It is the managed side toward MoodleFileDTO and the back
 * side toward QuestionDTO.
 */
package at.letto.data.dto.question;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Text einer Frage mit seinen Dateien
 */
@Getter @Setter
@NoArgsConstructor
public class MoodleTextDTO {
    private long id;
    private String format = "";
    private String text = "";
    /**
     * Starts as an empty list, so QuestionDTO.clearIDs can walk the files of a new instance
     * without a null check.
     */
    @JsonManagedReference
    private List<MoodleFileDTO> files = new ArrayList<>();
    @JsonBackReference
    private QuestionDTO parent;
}
