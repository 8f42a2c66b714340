/*
 * Tests DownloadController inside a Weld container that Umgebung builds. The external context is
 * mocked, so each download writes its bytes into the shared buffer antwort. Every download is
 * checked through geladen, which verifies the Content-Disposition and content-type headers, clears
 * the mock, and empties the buffer so the next download starts from nothing. The tests cover the
 * sample CSV, the help PDF, stored uploads and reports, the protocol calls made for them, and the
 * refusal for a user whose role is not enough.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import static at.mimetor.kfoqsdb.Umgebung.BENUTZER;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.mockito.Mockito.when;

import at.mimetor.kfoqsdb.Umgebung;
import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.kfoqsdb.service.reporting.ReportEnum;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.inject.Inject;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@EnableWeld
class DownloadControllerTest {

    /**
     * Shared test environment; the mocks, the entity manager and the Weld setup below all come
     * from this one instance, so it must be created before weld.
     */
    final Umgebung u = new Umgebung();
    @WeldSetup
    WeldInitiator weld = u.weld();
    @Inject
    DownloadController download;

    /**
     * Collects the response body of every download; geladen empties it after each check, so
     * assertions never see bytes from an earlier download.
     */
    final ByteArrayOutputStream antwort = new ByteArrayOutputStream();

    @BeforeEach
    void antwort() throws Exception {
        // The controller writes through getResponseOutputStream, so stubbing it is what routes the
        // download into antwort.
        when(u.external.getResponseOutputStream()).thenReturn(antwort);
        // wie der ServletContext: Ressourcen aus dem Web-Verzeichnis der Anwendung
        when(u.external.getResourceAsStream(anyString())).thenAnswer(i -> Files.newInputStream(Path.of("src/main/webapp" + i.getArgument(0))));
    }

    @AfterEach
    void close() {
        u.close();
    }

    /**
     * Verifies that the last download set exactly this filename and content type, then returns its
     * bytes. clearInvocations matters for the next call: without it, a second verify of
     * setResponseHeader would also count the earlier download. Only u.external is cleared, so
     * calls on u.faces and u.protokoll keep accumulating across downloads.
     */
    byte[] geladen(final String dateiname, final String contentType) throws Exception {
        verify(u.external).setResponseHeader("Content-Disposition", "attachment;filename=" + dateiname);
        verify(u.external).setResponseContentType(contentType);
        clearInvocations(u.external);
        byte[] inhalt = antwort.toByteArray();
        antwort.reset();
        return inhalt;
    }

    @Test
    void beispielDateiUndHilfe() throws Exception {
        download.downloadSampleFile();
        ByteArrayOutputStream beispiel = new ByteArrayOutputStream();
        UploadController.generateExampleImport("Fileimport.csv", beispiel);
        String csv = new String(geladen("Fileimport.csv", "text/csv"), "UTF-8");
        // The sample file has to begin with the semicolon-separated header row; the CSV text is
        // passed as the failure message so a mismatch shows the content.
        assertTrue(csv.startsWith("Satzart;QS Traeger;Ersteller;Erstelldatum;VPNR;"), csv);
        // The download must match generateExampleImport byte for byte, decoded as UTF-8.
        assertEquals(beispiel.toString("UTF-8"), csv);

        download.downloadHelp();
        // The help PDF is served unchanged from the web directory through the getResourceAsStream
        // stub. Its filename is quoted in the header, because it contains spaces.
        assertArrayEquals(Files.readAllBytes(Path.of("src/main/webapp/resources/file/KFO QS Datenbank Benutzerhandbuch.pdf")),
                geladen("\"KFO QS Datenbank Benutzerhandbuch.pdf\"", "application/pdf"));
        // The count covers both downloads in this test together, since geladen never clears
        // u.faces.
        verify(u.faces, times(3)).responseComplete();
    }

    @Test
    void hochgeladeneDateiUndReports() throws Exception {
        FileUpload datei = new FileUpload();
        datei.setFileName("import.csv");
        datei.setFile("Satzart;VSNR\r\n".getBytes("UTF-8"));
        // merge inside a transaction returns the stored copy, so gespeichert carries the generated
        // id that the protocol call is checked against.
        FileUpload gespeichert = u.tx(() -> u.em.merge(datei));
        Report report = new Report();
        report.setReportType(ReportEnum.QS_EINTRAEGE);
        report.setTitel("qs.xlsx");
        report.setFile(new byte[] {1, 2});
        Report personenbezogen = u.tx(() -> u.em.merge(report));

        download.downloadFileUpload(gespeichert);
        assertArrayEquals(datei.getFile(), geladen("\"import.csv\"", "text/csv"));
        // The protocol entry carries the Traeger "11", the logged-in user and the id of the
        // upload.
        verify(u.protokoll).protokolliereImportDownload("11", BENUTZER, gespeichert.getId());

        download.downloadReport(personenbezogen);
        assertArrayEquals(new byte[] {1, 2}, geladen("\"qs.xlsx\"", "application/octet-stream"));
        verify(u.protokoll).protokolliereReportDownload("11", BENUTZER, personenbezogen.getId());
        // The already merged report object is changed in memory only and downloaded again as a
        // STATISTIK report; the download uses its title and bytes just the same.
        report.setReportType(ReportEnum.STATISTIK);
        report.setTitel("statistik.xlsx");
        download.downloadReport(report);
        assertArrayEquals(new byte[] {1, 2}, geladen("\"statistik.xlsx\"", "application/octet-stream"));

        // A user named like a reader is not allowed to download uploads: nothing reaches the
        // buffer and only the permission message is produced.
        u.anmelden("leser@11");
        download.downloadFileUpload(gespeichert);
        assertEquals(0, antwort.size());
        assertEquals(List.of("Sie sind für diese Aktion nicht berechtigt"), u.meldungen());
        // Only the two verified protocol calls happened, so neither the STATISTIK report download
        // nor the refused download writes a protocol entry.
        verifyNoMoreInteractions(u.protokoll);
    }
}
