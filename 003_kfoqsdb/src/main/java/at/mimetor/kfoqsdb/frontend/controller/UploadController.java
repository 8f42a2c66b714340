/*
 * Handles CSV imports for the current carrier: uploadFile passes the uploaded stream to
 * ImportFileController, stores the returned FileUpload record and then reloads the list of this
 * carrier's uploads. refreshFileList fills the list model shown on the upload page, newest upload
 * first. generateExampleImport writes the header row of the import format and is called by
 * DownloadController to offer an example file.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.eportal.jsf.applikation.api.UploadedFile;
import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.exeptions.FieldMappingException;
import at.mimetor.kfoqsdb.frontend.controller.stateless.ImportFileController;
import at.mimetor.kfoqsdb.model.dao.FileUploadDao;
import at.mimetor.kfoqsdb.model.dao.PartnerDao;
import at.mimetor.tools.controller.Controller;
import at.mimetor.tools.controller.ControllerAction;
import at.mimetor.tools.logging.SLF4J;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.supercsv.io.CsvBeanWriter;
import org.supercsv.io.ICsvBeanWriter;
import org.supercsv.prefs.CsvPreference;

@Named
@Controller
@SessionScoped
public class UploadController extends AbstractBaseController implements Serializable {

    private static final long serialVersionUID = -9197438097946930562L;

    @Inject
    @SLF4J
    private Logger log;

    /**
     * Passed to the import handler with each upload; it starts as true and the page can change it
     * through the setter.
     */
    private boolean overwrite = true;
    private ListUIDataModel listUIDataModel;

    @EJB
    private ImportFileController fileHandleController;
    @Inject
    private DownloadController downloadController;
    @Inject
    private PartnerDao partnerDao;
    @Inject
    private FileUploadDao fileUploadDao;

    private UploadedFile file;

    /**
     * Lists only uploads whose traeger equals the current carrier code, ordered by datum
     * descending; this model is built without a page size.
     */
    @ControllerAction(anyRoleAllowed = true)
    public String refreshFileList() {
        List<Criterion> criterions = new ArrayList<>();
        criterions.add(Restrictions.eq("traeger", applicationControllerBean.getTraegerCode()));
        List<Order> orderList = new ArrayList<>();
        orderList.add(Order.desc("datum"));

        List<FileUpload> fileUploads = fileUploadDao.getByCriteria(FileUpload.class, criterions,orderList);
        listUIDataModel = new ListUIDataModel(fileUploads, COMPARATOR_FACTORY_FILEUPLOAD);
        return "uploadFile";
    }

    @ControllerAction(rolesAllowed = {"KFOQSDB.ADMIN", "KFOQSDB.BEARB"})
    public String uploadFile() {
        log.debug("uploadFile() - start");
        try {
            facesInfo("Hochgeladen: " + file.getName() + " (Content-Type: " + file.getContentType() + ")");
            FileUpload handle = fileHandleController.handle(file.getInputStream(), overwrite, file.getName());
            fileUploadDao.saveOrUpdate(handle);
        } catch (FieldMappingException e) {
            facesError("Import File ist nicht wohlgeformt!");
        } catch (Exception e) {
            log.error(e.getMessage());
            facesError("Es ist ein Fehler bei der Verarbeitung aufgetreten");
        }
        log.debug("uploadFile() - end");
        return refreshFileList();
    }

    /**
     * Writes only the 30 column names, separated according to EXCEL_NORTH_EUROPE_PREFERENCE, and
     * no data rows. Closing the writer flushes the header through to outputStream.
     */
    public static void generateExampleImport(String name, OutputStream outputStream) throws IOException {
        String[] header = new String[]{
                "Satzart", "QS Traeger", "Ersteller", "Erstelldatum", "VPNR", "Partnerart", "VP Name", "VP Bundesland", "Laendercode", "Fachgebiet",
                "ABR Traeger", "VSNR", "LZ Traeger", "Leistungsart", "IOTN-Grad LE", "IOTN Feststellungsdatum LE", "IOTN-Grad QS", "IOTN Feststellungsdatum QS",
                "Indikation LE", "Indikation Feststellungsdatum LE", "Indikation QS", "Indikation Feststellungsdatum QS", "Erfolgsannahme", "Datum Behandlungsende LE",
                "PAR-Index Anfangswert", "Datum Behandlungsbeginn HB LE", "PAR-Index Endwert", "Datum Behandlungsende HB LE", "Datum Behandlungsabbruch LE",
                "VPNR nicht validieren"};
        ICsvBeanWriter iCsvBeanWriter = new CsvBeanWriter(new OutputStreamWriter(outputStream), CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);
        iCsvBeanWriter.writeHeader(header);
        if (iCsvBeanWriter != null) {
            iCsvBeanWriter.close();
        }
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public ListUIDataModel getListUIDataModel() {
        return listUIDataModel;
    }

    public void setListUIDataModel(ListUIDataModel listUIDataModel) {
        this.listUIDataModel = listUIDataModel;
    }

    public UploadedFile getFile() {
        return file;
    }

    public void setFile(UploadedFile file) {
        this.file = file;
    }
}
