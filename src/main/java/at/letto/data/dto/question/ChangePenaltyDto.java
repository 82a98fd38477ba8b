/*
 * Request body that applies one penalty value to each question id in ids. With the no-args
 * constructor, ids starts as an empty list rather than null.
 */
package at.letto.data.dto.question;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Neuer Abzug (Penalty) für mehrere Fragen
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class ChangePenaltyDto {
    private List<Integer> ids = new ArrayList<>();
    private double penalty;
}
