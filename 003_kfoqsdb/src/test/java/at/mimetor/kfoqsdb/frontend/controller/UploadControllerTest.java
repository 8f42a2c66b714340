/*
 * Tests UploadController's file upload and file list with a mocked UploadedFile whose stream
 * carries CSV bytes. A successful upload stores a FileUpload and its QsEintrag rows and reports
 * read and correct line counts as messages. The list then shows only the current Traeger's files.
 * The second test checks which actions each role may perform, and that a malformed file is
 * rejected with a single message.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import static at.mimetor.kfoqsdb.Umgebung.A_HB;
import static at.mimetor.kfoqsdb.Umgebung.csv;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import at.mimetor.eportal.jsf.applikation.api.UploadedFile;
import at.mimetor.kfoqsdb.Umgebung;
import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.inject.Inject;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

@EnableWeld
class UploadControllerTest {

    final Umgebung u = new Umgebung();
    @WeldSetup
    WeldInitiator weld = u.weld();
    @Inject
    UploadController upload;

    @AfterEach
    void close() {
        u.close();
    }

    /**
     * Builds an UploadedFile mock that always reports the name "import.csv" and type "text/csv"
     * and streams the given bytes, then hands it to the controller. Each call creates a fresh
     * stream, so it must be called again before every upload.
     */
    void datei(final byte[] inhalt) throws Exception {
        UploadedFile file = mock(UploadedFile.class);
        when(file.getName()).thenReturn("import.csv");
        when(file.getContentType()).thenReturn("text/csv");
        when(file.getInputStream()).thenReturn(new ByteArrayInputStream(inhalt));
        upload.setFile(file);
    }

    @Test
    void laedtHochUndListetDieDateienDesTraegers() throws Exception {
        // A stored file of Traeger "12"; the list assertion below proves that another Traeger's
        // files are filtered out.
        FileUpload fremd = new FileUpload();
        fremd.setTraeger("12");
        u.tx(() -> u.em.merge(fremd));
        datei(csv("UTF-8", A_HB + "4562150375"));

        // The upload runs in a transaction so its rows are stored; the outcome string is what the
        // page navigates to.
        assertEquals("uploadFile", u.tx(upload::uploadFile));

        assertEquals(List.of("Hochgeladen: import.csv (Content-Type: text/csv)", "Gelesene Zeilen: 1", "Richtige Zeilen: 1"),
                u.meldungen());
        List<?> dateien = (List<?>) upload.getListUIDataModel().getWrappedData();
        assertEquals(1, dateien.size());
        FileUpload datei = (FileUpload) dateien.get(0);
        assertEquals("import.csv", datei.getFileName());
        assertEquals(1, datei.getZeilen());
        assertFalse(datei.isFehlerhaft());
        // The imported entry refers to the new upload by its id, linking the data rows to their
        // source file.
        assertEquals(datei.getId(), u.alle(QsEintrag.class).get(0).getFileUpload());
    }

    @Test
    void aktionenNurMitIhrenRollen() throws Exception {
        u.anmelden("leser@11");
        datei(csv("UTF-8", A_HB + "4562150375"));
        // A reader gets null as outcome and the permission message, and nothing is stored, but may
        // still refresh the file list.
        assertNull(upload.uploadFile());
        assertEquals(List.of("Sie sind für diese Aktion nicht berechtigt"), u.meldungen());
        assertEquals(List.of(), u.alle(FileUpload.class));
        assertEquals("uploadFile", upload.refreshFileList());

        // With no user logged in, even refreshing the list is refused.
        u.anmelden(null);
        assertNull(upload.refreshFileList());
        assertEquals(List.of("Sie sind für diese Aktion nicht berechtigt"), u.meldungen());

        u.anmelden("admin@11", "KFOQSDB.ADMIN");
        // A valid file followed by the line "A;1", which has too few fields; the whole file is
        // reported as malformed, with no line counts, although the outcome is still "uploadFile".
        datei((new String(csv("UTF-8", A_HB + "4562150375"), "UTF-8") + "A;1\r\n").getBytes("UTF-8"));
        assertEquals("uploadFile", u.tx(upload::uploadFile));
        assertEquals(List.of("Hochgeladen: import.csv (Content-Type: text/csv)", "Import File ist nicht wohlgeformt!"),
                u.meldungen());
    }
}
