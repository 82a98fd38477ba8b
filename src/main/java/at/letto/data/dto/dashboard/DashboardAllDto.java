package at.letto.data.dto.dashboard;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Dashboard eines Schülers: begonnene Tests und Tests ohne Versuch
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class DashboardAllDto {
    /**
     * Both lists are null until set, because the no-arg constructor creates none.
     */
    private List<DashboardDto> open;
    private List<DashboardDto> notStarted;
}
