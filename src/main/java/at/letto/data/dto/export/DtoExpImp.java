package at.letto.data.dto.export;

import at.letto.export.dto.ImportExportDto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Antwort eines Exports: das exportierte Objekt, oder die Meldung des Fehlers
 */
@Getter @Setter
@NoArgsConstructor
public class DtoExpImp {
    private ImportExportDto dto;
    /**
     * Stays empty when the object is built from a dto.
     */
    private String msg = "";

    public DtoExpImp(ImportExportDto dto) {
        this.dto = dto;
    }

    public DtoExpImp(String msg) {
        this.msg = msg;
    }

    public DtoExpImp(Exception e) {
        // toString gives the class name and, if there is one, the message.
        this.msg = e.toString();
    }
}
