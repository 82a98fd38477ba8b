/*
 * Read-only result for one inserted HTML activity; Lombok gives getters and one constructor in
 * field order.
 */
package at.letto.data.dto.activity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Neu eingefügte Html-Activity einer Frage
 */
@Getter
@AllArgsConstructor
public class RetHtmlActivity {
    private int id;
    private Integer idQuestion;
    private Integer idActivityType;
    private String name;
}
