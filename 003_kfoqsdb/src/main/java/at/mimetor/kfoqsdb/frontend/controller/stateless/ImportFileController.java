package at.mimetor.kfoqsdb.frontend.controller.stateless;

import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.exeptions.FieldMappingException;

import java.io.InputStream;

import javax.ejb.Local;

/**
 * Import einer CSV-Datei mit QS-Eintraegen.
 */
@Local
public interface ImportFileController {

    /**
     * Speichert die Datei als FileUpload und die gueltigen Zeilen als QS-Eintraege.
     *
     * @param inputStream Inhalt der Datei
     * @param overwrite <code>true</code> wenn Ersteller, Erstelldatum und QS Traeger aus der Datei uebernommen werden
     * @param name Dateiname
     * @return der gespeicherte FileUpload
     * @throws FieldMappingException wenn die Datei nicht wohlgeformt ist
     */
    FileUpload handle(InputStream inputStream, boolean overwrite, String name) throws FieldMappingException;
}
