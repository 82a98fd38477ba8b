package at.letto.data.dto.tests;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Stoppzeit eines Tests und ob der Stopp gilt
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class StopTestDto {
    private int idTest;
    private Date date;
    /**
     * Primitive, so an absent value in JSON reads as false.
     */
    private boolean stop;
}
