package at.letto.data.dto.gruppierung;

import at.letto.data.dto.PairIntString;
import at.letto.data.dto.enums.GroupModes;
import at.letto.data.dto.tests.TestsBaseDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Daten für das Zusammenfassen mehrerer Tests zu einer Gruppierung
 */
@Getter @Setter
@NoArgsConstructor @AllArgsConstructor
public class InitTestInfoDto {
    /** Gruppenmodus der Gruppierung des Tests, null wenn er keine hat */
    private GroupModes gruppenModus;
    /** alle Tests in der Gruppierung des Tests */
    private List<TestsBaseDto> testsInGruppierung;
    /** Tests im selben Ordner */
    private List<TestsBaseDto> testsInFolder;
    /** Tests direkt in der Lernklasse */
    private List<TestsBaseDto> testsInLk;
    /** Beurteilungsarten der Tests der Lernklasse mit ihrer Anzahl */
    private List<PairIntString> testTypes;
}
