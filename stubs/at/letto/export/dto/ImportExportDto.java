/*
 * Stand-in for the outside library at.letto.export.dto, which cannot be had: the base of every
 * class of the export format. Version 1 is the oldest format, so there is nothing to convert it to.
 */
package at.letto.export.dto;

import at.letto.tools.rest.RestException;

import java.util.List;

public abstract class ImportExportDto {

    /**
     * Bringt das Objekt auf eine Klasse, die der Empfänger importieren kann
     * @param importClasses Klassennamen, die der Empfänger importieren kann
     * @throws RestException wenn der Empfänger diese Klasse nicht kennt
     */
    public void downgrade(List<String> importClasses) {
        if (importClasses == null || !importClasses.contains(getClass().getName()))
            throw new RestException("Export-Klasse " + getClass().getName() + " kann vom Empfänger nicht importiert werden");
    }
}
