/*
 * Builds one dashboard row from query results through two constructors. The longer one delegates
 * to the shorter one for the shared fields and then adds the attempt values startdatum, ist, soll
 * and proz. The shorter one leaves those values null, and proz at 0.0, which marks a test without
 * an attempt.
 */
package at.letto.data.dto.dashboard;

import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Eintrag im Dashboard eines Schülers: ein Test mit Stand des Versuchs und dem übergeordneten Ordner
 */
@Getter @Setter
@NoArgsConstructor
public class DashboardDto {
    private Integer idActivity;
    private Integer idTest;
    private String name;
    private String kuerzel;
    private String path;
    private Date testDatum;
    private Date startdatum;
    private Double ist;
    private Double soll;
    private Boolean stopActive;
    private Date stop;
    private double proz;
    /** id des übergeordneten Ordners, 0 wenn keiner */
    private int idParent;
    private Boolean parentVisible;

    /** Gestarteter Test mit laufendem Versuch */
    public DashboardDto(Integer idActivity, Integer idTest, String name, String kuerzel, String path,
                        Date testDatum, Date startdatum, Double ist, Double soll, Boolean stopActive,
                        Date stop, double proz, Integer idParent, Boolean parentVisible) {
        // Delegating first keeps the null-to-0 handling of idParent in one place. The attempt
        // values are set afterwards because the shorter constructor has no parameters for them.
        this(idActivity, idTest, name, kuerzel, path, testDatum, stopActive, stop, idParent, parentVisible);
        this.startdatum = startdatum;
        this.ist = ist;
        this.soll = soll;
        this.proz = proz;
    }

    /** Test ohne Versuch */
    public DashboardDto(Integer idActivity, Integer idTest, String name, String kuerzel, String path,
                        Date testDatum, Boolean stopActive, Date stop, Integer idParent, Boolean parentVisible) {
        this.idActivity = idActivity;
        this.idTest = idTest;
        this.name = name;
        this.kuerzel = kuerzel;
        this.path = path;
        this.testDatum = testDatum;
        this.stopActive = stopActive;
        this.stop = stop;
        // idParent arrives as a nullable Integer, and unboxing null into the int field would throw
        // a NullPointerException. So null becomes 0; for example, a test outside any folder gets
        // idParent 0.
        this.idParent = idParent == null ? 0 : idParent;
        this.parentVisible = parentVisible;
    }
}
