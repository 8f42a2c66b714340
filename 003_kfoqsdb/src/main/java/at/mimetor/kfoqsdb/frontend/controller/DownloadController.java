/*
 * Streams files to the browser as attachments from a JSF action: every public download path ends
 * in one of two downloadFile overloads, which reset the current response, set the
 * Content-Disposition and content type headers, copy the bytes out and then mark the response
 * complete so JSF renders no page after them. Callers supply the bytes from a stream, a byte
 * array, a web-app resource under /resources/file/, a FileUpload or Report entity, or a CSV header
 * written by UploadController. File upload downloads and reports whose type has personal reference
 * also write a protocol entry through hvbProtokollService.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.kfoqsdb.model.dao.HvbProtokollService;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;

@Named
@Controller
@SessionScoped
public class DownloadController extends AbstractBaseController implements Serializable {

    private static final long serialVersionUID = 3936160317841084395L;

    @Inject
    @SLF4J
    private Logger log;

    /**
     * Serves both as the capacity of the output buffer and as the size of each chunk read from the
     * input stream.
     */
    public static final int BUFFERED_SIZE = 10240;

    /**
     * Content types passed as the third argument to the downloadFile overloads; callers choose one
     * per download.
     */
    public static final String CONTENT_TYPE_XLSX = "application/vnd.ms-excel";
    public static final String CONTENT_TYPE_OCETET = "application/octet-stream";
    public static final String CONTENT_TYPE_PDF = "application/pdf";
    public static final String CONTENT_TYPE_CSV = "text/csv";

    @Inject
    HvbProtokollService hvbProtokollService;


    @ControllerAction(anyRoleAllowed = true)
    public void downloadFile(String downloadedFilename, InputStream input, String contentType) throws IOException {
        log.debug("downloadBean-downloadFile(): start");
        FacesContext facesContextInstance = FacesContext.getCurrentInstance();
        ExternalContext externalContext = facesContextInstance.getExternalContext();
        int len;
        BufferedOutputStream bufferedOutput = null;
        try {
            // Reset first so that headers or content already buffered for the page are discarded
            // and the attachment holds only the file bytes.
            externalContext.responseReset();
            externalContext.setResponseHeader("Content-Disposition", "attachment;filename=\"" + downloadedFilename+"\"");
            externalContext.setResponseContentType(contentType);
            bufferedOutput = new BufferedOutputStream(externalContext.getResponseOutputStream(), BUFFERED_SIZE);
            byte[] buffer = new byte[BUFFERED_SIZE];
            // Copies in chunks of up to 10240 bytes; read returns -1 at end of stream, which ends
            // the loop.
            while ((len = input.read(buffer)) > 0) {
                bufferedOutput.write(buffer, 0, len);
            }
        } catch (Exception e) {
            log.error("downloadBean-downloadFile(): ", e);
            throw e;
        } finally {
            if (input != null) {
                input.close();
            }
            if (bufferedOutput != null) {
                bufferedOutput.close();
            }
        }
        // Tells JSF to skip the render phase; without it, page markup could follow the file in the
        // same response.
        facesContextInstance.responseComplete();
        log.debug("downloadBean-downloadFile(): end");
    }

    @ControllerAction(anyRoleAllowed = true)
    public void downloadExampleFile(String downloadedFilename, String contentType) throws IOException {
        log.debug("downloadBean-downloadFile(): start");
        FacesContext facesContextInstance = FacesContext.getCurrentInstance();
        ExternalContext externalContext = facesContextInstance.getExternalContext();
        BufferedOutputStream bufferedOutput = null;
        try {
            externalContext.responseReset();
            externalContext.setResponseHeader("Content-Disposition", "attachment;filename=" + downloadedFilename);
            externalContext.setResponseContentType(contentType);
            bufferedOutput = new BufferedOutputStream(externalContext.getResponseOutputStream(), BUFFERED_SIZE);
            UploadController.generateExampleImport(downloadedFilename, bufferedOutput);
        } catch (Exception e) {
            log.error("downloadBean-downloadFile(): ", e);
        } finally {
            if (bufferedOutput != null) {
                bufferedOutput.close();
            }
        }
        facesContextInstance.responseComplete();
        log.debug("downloadBean-downloadFile(): end");
    }

    @ControllerAction(anyRoleAllowed = true)
    public void downloadFile(String downloadedFilename, byte[] input, String contentType) throws IOException {
        log.debug("downloadBean-downloadFile(): start");
        FacesContext facesContextInstance = FacesContext.getCurrentInstance();
        ExternalContext externalContext = facesContextInstance.getExternalContext();
        BufferedOutputStream bufferedOutput = null;
        try {
            externalContext.responseReset();
            externalContext.setResponseHeader("Content-Disposition", "attachment;filename=\"" + downloadedFilename+"\"");
            externalContext.setResponseContentType(contentType);
            bufferedOutput = new BufferedOutputStream(externalContext.getResponseOutputStream(), BUFFERED_SIZE);
            bufferedOutput.write(input);
        } catch (Exception e) {
            log.error("downloadBean-downloadFile(): ", e);
            throw e;
        } finally {
            if (bufferedOutput != null) {
                bufferedOutput.close();
            }
        }
        facesContextInstance.responseComplete();
        log.debug("downloadBean-downloadFile(): end");
    }

    @ControllerAction(anyRoleAllowed = true)
    public void downloadSampleFile() {
        try {
            downloadExampleFile("Fileimport.csv", CONTENT_TYPE_CSV);
        } catch (IOException e) {
            log.error("downloadBean-downloadSampleFile()", e);
        }
    }

    /**
     * Loads fileName from the web application path /resources/file/ and hands it to the stream
     * overload of downloadFile, which also closes the buffered stream.
     */
    private void downloadResourceFile(String fileName, String contentType) throws IOException {
        log.debug("downloadBean-downloadResourceFile(): start");
        FacesContext facesContextInstance = FacesContext.getCurrentInstance();
        ExternalContext externalContext = facesContextInstance.getExternalContext();
        InputStream stream = null;
        BufferedInputStream bufferedInput = null;
        try {
            stream = externalContext.getResourceAsStream("/resources/file/" + fileName);
            bufferedInput = new BufferedInputStream(stream, BUFFERED_SIZE);
            downloadFile(fileName, bufferedInput, contentType);
        } catch (Exception e) {
            log.error("downloadBean-downloadResourceFile(): ", e);
        } finally {
            if (stream != null) {
                stream.close();
            }
            if (bufferedInput != null) {
                bufferedInput.close();
            }
        }
        facesContextInstance.responseComplete();
        log.debug("downloadBean-downloadResourceFile(): end");
    }

    @ControllerAction(anyRoleAllowed = true)
    public void downloadHelp() throws IOException {
        log.debug("downloadBean-downloadHelp(): start");
        try {
            downloadResourceFile("KFO QS Datenbank Benutzerhandbuch.pdf", CONTENT_TYPE_PDF);
        } catch (IOException e) {
            log.error("downloadBean-downloadHelp()", e);
        }
        log.debug("downloadBean-downloadHelp(): end");
    }

    @ControllerAction(rolesAllowed = {"KFOQSDB.ADMIN", "KFOQSDB.BEARB"})
    public void downloadFileUpload(FileUpload fileUpload) {
        log.debug("downloadFile");
        try {
            downloadFile(fileUpload.getFileName(), fileUpload.getFile(), CONTENT_TYPE_CSV);
            hvbProtokollService.protokolliereImportDownload(applicationControllerBean.getTraegerCode(getBereZPrincipal()),applicationControllerBean.getUniqueUser(getBereZPrincipal()),fileUpload.getId());
        } catch (IOException e) {
            log.error("Total disaster", e);
        }
    }

    @ControllerAction(anyRoleAllowed = true)
    public void downloadReport(Report report) {
        log.debug("downloadFile");
        try {
            if (report.getReportType().isPersonenBezug()) {
                hvbProtokollService.protokolliereReportDownload(applicationControllerBean.getTraegerCode(getBereZPrincipal()),applicationControllerBean.getUniqueUser(getBereZPrincipal()),report.getId());
            }
            downloadFile(report.getTitel(), report.getFile(), CONTENT_TYPE_OCETET);
        } catch (IOException e) {
            log.error("Total disaster", e);
        }
    }
}
