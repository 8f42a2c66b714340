/*
 * Imports an uploaded CSV file of QS records. The raw bytes are first stored as a FileUpload. ICU
 * then detects the character set, and an IMPORT_ENCODE rule turns it into a Java charset for
 * decoding. Each row, keyed by the header names, becomes a QsEintragDTO and is validated by its
 * Satzart: A creates a record, E finishes an existing one, and F imports a historical one.
 * Messages are gathered per row number. Only when the whole file has no message are the collected
 * entities given their next status, saved with their partner, and logged to the access protocol,
 * all inside a new transaction.
 */
package at.mimetor.kfoqsdb.frontend.controller.stateless;

import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.RegelWerk;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;
import at.mimetor.kfoqsdb.exeptions.EncodingException;
import at.mimetor.kfoqsdb.exeptions.FieldMappingException;
import at.mimetor.kfoqsdb.frontend.controller.AbstractBaseController;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.CustomBooleanConverter;
import at.mimetor.kfoqsdb.internal.enums.IOTNLEEnum;
import at.mimetor.kfoqsdb.internal.enums.IOTNQSEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.PartnerArtEnum;
import at.mimetor.kfoqsdb.internal.enums.RWTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.internal.utils.DateUtil;
import at.mimetor.kfoqsdb.model.dao.FileUploadDao;
import at.mimetor.kfoqsdb.model.dao.RegelWerkDao;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.StrRegExDE;
import at.mimetor.kfoqsdb.service.impl.CellProcessors.SuppressException;
import at.mimetor.tools.logging.SLF4J;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.file.Files;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.inject.Inject;
import javax.validation.ValidationException;
import javax.validation.groups.Default;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvException;
import org.supercsv.io.CsvMapReader;
import org.supercsv.io.ICsvMapReader;
import org.supercsv.prefs.CsvPreference;

/**
 * Stateless EJB implementation of {@link ImportFileController} interface. To handle messages from CSV file import one, or more FacesMessage will be generated and added to
 * context.
 */
@Stateless
@SuppressWarnings("serial")
public class ImportFileControllerImpl extends AbstractBaseController implements ImportFileController, Serializable {

    /**
     * Stores the upload before parsing starts, so the FileUpload already has an id that every DTO
     * and entity of this import refers to.
     */
    @Inject
    FileUploadDao fileUploadDao;
    /**
     * Supplies the IMPORT_ENCODE rules: each rule's name is a regex matched against the detected
     * charset name, and its value is the Java charset used for decoding.
     */
    @Inject
    RegelWerkDao regelWerkDao;

    @Inject
    @SLF4J
    private Logger log;

    /**
     * Kept as a field so the finally block of handle can close it; a new reader is assigned on
     * each call.
     */
    private ICsvMapReader mapReader = null;

    /**
     * Runs in its own transaction (REQUIRES_NEW). It returns the FileUpload, flagged fehlerhaft
     * when any row message or error occurs. Encoding problems become a faces error and a normal
     * return. Parse errors become FieldMappingException, and all other failures become
     * IllegalStateException; a runtime exception leaving a container-managed transaction marks it
     * for rollback.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public FileUpload handle(InputStream inputStream, boolean overwrite, String name)
            throws FieldMappingException {
        // Holds the entities of rows without any message; they are written only after the whole
        // file passes validation.
        List<QsEintrag> entitiesToPersist = new ArrayList<>();

        FileUpload fileUpload = null;
        BufferedReader fileReader = null;
        try {
            // Streams und Dateneinlesen
            fileUpload = saveFileUpload(inputStream, name);

            // Erkennung Encoding
            CharsetDetector detector = new CharsetDetector();
            // Detection runs on the byte array held in the upload, so the input stream is read
            // only once.
            detector.setText(fileUpload.getFile());
            CharsetMatch detect = detector.detect();

            // Aborts before any rule lookup when ICU gives no charset name; the EncodingException
            // path returns normally with a faces error.
            if (detect.getName() == null) {
                throw new EncodingException("kein Encoding festgestellt");
            }
            log.debug("Encoding detected:" + detect.getName());

            // suche benötigtes Encoding für den gefundenen Charset
            List<RegelWerk> byType = regelWerkDao.getByType(RWTypeEnum.IMPORT_ENCODE);
            // A null rule list aborts here; an empty list instead passes through the loop and
            // fails the fileReader null check below.
            if (byType == null) {
                throw new EncodingException("kein IMPORT_ENCODE gesetzt");
            }
            // The first rule whose name regex matches the whole detected name wins. For example, a
            // detected "UTF-8" with a rule named "UTF-.*" uses that rule's value as the charset,
            // and later rules are not tried.
            for (RegelWerk regelWerk : byType) {
                if (detect.getName() != null && detect.getName().matches(regelWerk.getName())) {
                    if (regelWerk.getValue() != null) {
                        // Decodes from the in-memory bytes. A value that is not a supported
                        // charset name makes InputStreamReader throw, which ends in the generic
                        // IllegalStateException path.
                        fileReader = new BufferedReader(
                                new InputStreamReader(new ByteArrayInputStream(fileUpload.getFile()),
                                        regelWerk.getValue()));
                    } else {
                        throw new EncodingException("kein IMPORT_ENCODE value gesetzt");
                    }
                    // Stops at the first match, so rule order decides between overlapping
                    // patterns.
                    break;
                }
            }
            // Reached when no rule name matched the detected charset.
            if (fileReader == null) {
                throw new EncodingException("Es konnte kein Encoding gefunden werden");
            }

            // The north-European Excel preference expects semicolon-separated columns with
            // double-quote quoting.
            mapReader = new CsvMapReader(fileReader, CsvPreference.EXCEL_NORTH_EUROPE_PREFERENCE);

            // Kopfzeile lesen; die Spaltennamen dienen als Schlüssel der Zeilen-Maps
            String[] header = mapReader.getHeader(true);
            // registriert die Meldungstexte der Regex-Prüfungen
            getProcessors();

            // Auslesen der einzelnen Zeilen und Erstellung der Entity(nicht
            // persistiert)
            List<Map<String, String>> qsEintraegeMap = new ArrayList<Map<String, String>>();
            Map<String, String> qsEintragMap = new HashMap<String, String>();
            // Clears the shared collection of suppressed cell exceptions before any row of this
            // file is read.
            SuppressException.SUPPRESSED_EXCEPTIONS.clear();
            // read returns null at end of file; each map holds one data row keyed by the header
            // names, with empty cells read as null.
            while ((qsEintragMap = mapReader.read(header)) != null) {
                qsEintraegeMap.add(qsEintragMap);
            }
            resetValidationFields();
            // Row numbers count data rows only, from 1: the first line after the header is row 1,
            // and messages are stored under that number.
            int rowNumber = 0;
            for (Map<String, String> qsEintrag : qsEintraegeMap) {
                rowNumber++;
                // Parsing can add a row message itself (Erfolgsannahme), and it throws for
                // non-numeric or unparseable date cells, which ends the whole import.
                QsEintragDTO qsEintragDTO = importQsEintrag(qsEintrag, fileUpload, overwrite, rowNumber);
                // Reports each missing key part for every row, whatever its Satzart, before the
                // Satzart-specific checks.
                uniqueKeyPreValidation(rowNumber, qsEintragDTO);
                // A blank entity stays in place for an unknown Satzart or an E row without a
                // single match; each of those paths adds a row message.
                QsEintrag qsEntity = new QsEintrag();
                // check the constraint levels for every record to be
                // imported(but retrieved)
                if ("A".equals(qsEintragDTO.getSatzart())) {
                    // An A row creates a new record, so its four-part key must not exist in the
                    // database yet.
                    uniqueKeyValidation(rowNumber, qsEintragDTO);

                    qsEntity = createQSEntityFromDTO(qsEintragDTO);
                    // The partner is checked with the Default and QsCreation groups; the row's
                    // "VPNR nicht validieren" flag is passed along to the partner check.
                    validatePartnerFields(rowNumber,
                            createValidator().validate(qsEntity.getPartner(), Default.class, QsCreation.class),
                            qsEintragDTO.getNotValidateVpnr());
                    validateQsEntryFields(rowNumber, createValidator().validate(qsEntity, Default.class, QsCreation.class));

                } else if ("E".equals(qsEintragDTO.getSatzart())) {
                    // An E row finishes an existing record, found by VSNR, VPNR, ABR Traeger and
                    // Leistungsart; it needs exactly one hit.
                    List<QsEintrag> qsByKey = qsEintragDao.getQsByKey(qsEintragDTO.getVsnr(), qsEintragDTO.getVpnr(),
                            qsEintragDTO.getAbrTraeger(), qsEintragDTO.getLeistungsart());
                    if (qsByKey.size() == 1) {
                        qsEntity = qsByKey.get(0);
                        // Detaching before updateEntity keeps the field changes out of the
                        // persistence context, so a row or file that fails validation leaves the
                        // stored record unchanged.
                        qsEintragDao.detachEntity(qsEntity);
                        updateEntity(qsEintragDTO, qsEntity);
                        // Finishing rows are checked against the QsFinish group instead of
                        // QsCreation.
                        validateQsEntryFields(rowNumber, createValidator().validate(qsEntity, Default.class, QsFinish.class));
                    } else if (qsByKey.size() == 0) {
                        addValidationMessages(rowNumber, "Konnte keinem QS-Eintrag zugeordnet werden!");
                    } else {
                        addValidationMessages(rowNumber, "Eindeutigkeitsschlüssel verletzt!");
                    }

                } else if ("F".equals(qsEintragDTO.getSatzart())) {
                    // An F row inserts a historical record and uses the same key-must-be-new rule
                    // as A.
                    uniqueKeyValidation(rowNumber, qsEintragDTO);

                    // F-Records are imported as ended
                    qsEintragDTO.setStatus(StatusEnum.ENDE);
                    // The status is set on the DTO before conversion so the entity is created as
                    // ENDE and validated with the QsHistorical group.
                    qsEntity = createQSEntityFromDTO(qsEintragDTO);
                    validatePartnerFields(rowNumber,
                            createValidator().validate(qsEntity.getPartner(), Default.class, QsHistorical.class),
                            qsEintragDTO.getNotValidateVpnr());
                    validateQsEntryFields(rowNumber, createValidator().validate(qsEntity, Default.class, QsHistorical.class));
                } else {
                    // Any other Satzart, including a missing one, gets a message and keeps the
                    // blank entity.
                    addValidationMessages(rowNumber, "muss A, E oder F sein!", "Satzart");
                }
                // Checked for every row after the Satzart branch, in addition to the key
                // pre-check.
                if (qsEintragDTO.getLeistungsart() == null) {
                    addValidationMessages(rowNumber, "muss IF, HB oder IB sein!", "Leistungsart");
                }
                // A row counts as correct only when no message is stored under its number,
                // including messages added while parsing.
                if (validationMessageList.get(rowNumber) == null) {
                    entitiesToPersist.add(qsEntity);
                }
            }

            // Zeilen counts every data row read, valid or not; "Richtige Zeilen" counts only the
            // rows collected for persisting.
            fileUpload.setZeilen(qsEintraegeMap.size());
            facesInfo("Gelesene Zeilen: " + fileUpload.getZeilen());
            facesInfo("Richtige Zeilen: " + entitiesToPersist.size());
            // wenn kein einziger Fehler vorliegt: 'Add, Update, oder
            // Finalisierung und Persistieren'
            if (checkFieldValidation()) {
                // All-or-nothing: entities are written only when checkFieldValidation passes for
                // the whole file.
                for (QsEintrag qsEintrag : entitiesToPersist) {
                    boolean newEntry = false;
                    // Status advances one step. A NEU IF record goes straight to ENDE, while NEU
                    // HB or IB goes to BEGINN. BEGINN and HISTORIC go to ENDE. A finished E row
                    // loaded as BEGINN is therefore saved as ENDE. An F row, already ENDE, matches
                    // no branch and keeps ENDE.
                    if (StatusEnum.NEU.equals(qsEintrag.getStatus())) {
                        newEntry = true;
                        if (LeistungsartEnum.IF.equals(qsEintrag.getLeistungsart())) {
                            // new IF QS-Records are ended directly
                            qsEintrag.setStatus(StatusEnum.ENDE);
                        } else {
                            qsEintrag.setStatus(StatusEnum.BEGINN);
                        }
                    } else if (StatusEnum.BEGINN.equals(qsEintrag.getStatus())) {
                        qsEintrag.setStatus(StatusEnum.ENDE);
                    } else if (StatusEnum.HISTORIC.equals(qsEintrag.getStatus())) {
                        qsEintrag.setStatus(StatusEnum.ENDE);
                    } else if (StatusEnum.STORNIERT.equals(qsEintrag.getStatus())) {
                        // Becomes an IllegalStateException in the generic catch, so the
                        // transaction is marked for rollback and records already saved in this
                        // loop are not kept.
                        throw new IllegalArgumentException("Impotierte Satz befindet sich in einem ungültigen Status!");
                    }
                    // Links each record to the upload stored at the start of handle.
                    qsEintrag.setFileUpload(fileUpload.getId());
                    // An unknown VPNR saves the imported partner first. A known VPNR replaces the
                    // imported partner with the stored one, so its stored data is kept.
                    Partner byId = partnerDao.getById(qsEintrag.getPartner().getVpnr());
                    if (qsEintrag.getPartner() != null && byId == null) {
                        partnerDao.saveOrUpdate(qsEintrag.getPartner());
                    } else {
                        qsEintrag.setPartner(byId);
                    }
                    qsEintragDao.saveOrUpdate(qsEintrag);

                    // Writes one protocol entry per saved record: KFOQEA for rows that entered as
                    // NEU, and KFOQEE for all others.
                    hvbProtokollService.protokolliereUIZugriff(applicationControllerBean.getTraegerCode(getBereZPrincipal()),
                            applicationControllerBean.getUniqueUser(getBereZPrincipal()),
                            qsEintrag.getPartner().getVpnr(),
                            qsEintrag.getVsnr(),
                            newEntry ? LogTypeEnum.KFOQEA : LogTypeEnum.KFOQEE);

                }
            } else {
                // Any row message stores nothing; only the flag is set on the upload, which was
                // already saved by saveFileUpload.
                fileUpload.setFehlerhaft(true);
            }
        } catch (FieldMappingException fme) {
            // Logs and rewraps the mapping error so the caller receives a FieldMappingException.
            fileUpload.setFehlerhaft(true);
            log.error(fme.getMessage());
            throw new FieldMappingException(fme);
        } catch (ValidationException e) {
            // Bean validation failures are only logged; the IllegalStateException carries no cause
            // or message.
            fileUpload.setFehlerhaft(true);
            log.error("KFOQSDB-Fehler bei Validierung", e);
            throw new IllegalStateException();
        } catch (SuperCsvException | NumberFormatException | DateTimeParseException e) {
            // Cell-level parse failures (CSV structure, Integer/Long parsing, dates) are treated
            // as a malformed file and reported as FieldMappingException.
            fileUpload.setFehlerhaft(true);
            log.error("KFOQSDB-Fehler bei Validierung", e);
            throw new FieldMappingException(e);
        } catch (EncodingException e) {
            // Not rethrown: the user sees the faces error and the method returns the upload
            // flagged fehlerhaft.
            fileUpload.setFehlerhaft(true);
            log.error("KFOQSDB-Fehler falsche Codierung", e);
            facesError("Fehler bei dem Encoding: " + e.getMessage());
        } catch (Exception e) {
            // Catch-all for remaining failures, including unsupported charsets and invalid
            // statuses; details are only logged.
            fileUpload.setFehlerhaft(true);
            log.error("KFOQSDB-UploadFehler", e);
            throw new IllegalStateException();
        } finally {
            // Closing the CSV reader also closes the BufferedReader beneath it; the second close
            // below then has no effect.
            if (mapReader != null) {
                try {
                    mapReader.close();
                } catch (IOException e) {
                    log.error("KFOQSDB-UploadFehler", e);
                    // An exception thrown in finally replaces any exception already leaving the
                    // try block.
                    throw new IllegalStateException();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    log.error("KFOQSDB-UploadFehler", e);
                    throw new IllegalStateException();
                }
            }
        }
        log.debug("uploadFile() - end");
        // Also reached after an encoding error, with fehlerhaft set on the returned upload.
        return fileUpload; // NOSONAR
    }

    /**
     * Queries the database only when all four key parts are present; a missing part has already
     * been reported by uniqueKeyPreValidation. Any existing match adds a key-violation message.
     */
    private void uniqueKeyValidation(int rowNumber, QsEintragDTO qsEintragDTO) {
        if (qsEintragDTO.getVsnr() != null
                && qsEintragDTO.getVpnr() != null
                && qsEintragDTO.getAbrTraeger() != null
                && qsEintragDTO.getLeistungsart() != null
                && qsEintragDao.countQsByKey(qsEintragDTO.getVsnr(), qsEintragDTO.getVpnr(),
                qsEintragDTO.getAbrTraeger(), qsEintragDTO.getLeistungsart()) != 0) {
            addValidationMessages(rowNumber, "Eindeutigkeitsschlüssel verletzt!");
        }
    }

    /**
     * Adds one message per missing key part, so a row lacking both VSNR and VPNR gets two
     * messages.
     */
    private void uniqueKeyPreValidation(int rowNumber, QsEintragDTO qsEintragDTO) {
        if (qsEintragDTO.getVsnr() == null) {
            addValidationMessages(rowNumber, "konnte kein gültiger Wert zugewiesen werden", "VSNR");
        }
        if (qsEintragDTO.getVpnr() == null) {
            addValidationMessages(rowNumber, "konnte kein gültiger Wert zugewiesen werden", "VPNR");
        }
        if (qsEintragDTO.getAbrTraeger() == null) {
            addValidationMessages(rowNumber, "konnte kein gültiger Wert zugewiesen werden", "ABR Traeger");
        }
        if (qsEintragDTO.getLeistungsart() == null) {
            addValidationMessages(rowNumber, "konnte kein gültiger Wert zugewiesen werden", "Leistungsart");
        }
    }

    /**
     * Save file uploaded to database
     *
     * @param inputStream stream with the content of the uploaded file
     * @return FileUpload entity with file property populated with content from file uploaded. If reading failed, it stays null.
     */
    private FileUpload saveFileUpload(InputStream inputStream, String fileName) throws IOException {
        log.debug("saveFileUpload() - start");
        // The record is stamped with the current user, Traeger code and time before the content is
        // read.
        FileUpload fileUpload = new FileUpload();
        fileUpload.setBenutzer(applicationControllerBean.getUserName());
        fileUpload.setTraeger(applicationControllerBean.getTraegerCode());
        fileUpload.setDatum(new Date());
        fileUpload.setFileName(fileName);
        FileInputStream fi = null;
        try {
            // Reads the whole stream into memory; both charset detection and the CSV reader work
            // on this array.
            fileUpload.setFile(IOUtils.toByteArray(inputStream));
        } catch (Exception e) {
            // A read failure is only logged; the record is still saved below.
            log.error("Error during db persistence of file upload", e);
        } finally {
            if (fi != null) {
                fi.close();
            }
        }

        // Saved before parsing so its id exists for the DTOs and entities of this import.
        fileUploadDao.saveOrUpdate(fileUpload);
        log.debug("saveFileUpload() - end");
        return fileUpload;
    }

    /**
     * Delete local temporary file.
     */
    private void deleteTempFile(File copyOnDisk) {
        log.debug("deleteTempFile() - start");
        try {
            log.debug("deleteTempFile() - trying to delete file: " + copyOnDisk.getAbsolutePath());
            // Files.delete throws when the file does not exist; that IOException is only logged.
            Files.delete(copyOnDisk.toPath());
        } catch (IOException ioe) {
            log.error("Error during deletion of file", ioe);
        }
        log.debug("deleteTempFile() - end");
    }

    /**
     * Copies each non-null cell into a fresh DTO, looking it up by its header name. Absent or
     * empty columns keep the defaults from initNewQsEintragDTO. Enum columns go through each
     * enum's recreateEnum, and date columns go through DateUtil.parseString.
     */
    private QsEintragDTO importQsEintrag(Map<String, String> qsEintragMap,
            FileUpload fileUpload,
            boolean overwrite, int rownumber) throws Exception {
        QsEintragDTO qsEintragDTO = initNewQsEintragDTO(null, null);
        // Only an overwrite import takes Ersteller, Erstelldatum and QS Traeger from the file;
        // otherwise the DTO keeps its initial values.
        if (overwrite) {
            if (qsEintragMap.get("Ersteller") != null) {
                qsEintragDTO.setErsteller(qsEintragMap.get("Ersteller"));
            }
            if (qsEintragMap.get("Erstelldatum") != null) {
                qsEintragDTO.setErstelldatum(DateUtil.parseString(qsEintragMap.get("Erstelldatum")));
            }
            if (qsEintragMap.get("QS Traeger") != null) {
                qsEintragDTO.setQsTraeger(qsEintragMap.get("QS Traeger"));
            }
        }

        qsEintragDTO.setFileUpload(fileUpload.getId());
        if (qsEintragMap.get("VPNR") != null) {
            qsEintragDTO.setVpnr(qsEintragMap.get("VPNR"));
        }
        if (qsEintragMap.get("VP Name") != null) {
            qsEintragDTO.setName(qsEintragMap.get("VP Name"));
        }
        if (qsEintragMap.get("VP Bundesland") != null) {
            qsEintragDTO.setBundesland(BundeslandEnum.recreateEnum(qsEintragMap.get("VP Bundesland")));
        }
        if (qsEintragMap.get("Laendercode") != null) {
            qsEintragDTO.setLanderEnum(LanderEnum.recreateEnum(qsEintragMap.get("Laendercode")));
        }
        if (qsEintragMap.get("Partnerart") != null) {
            qsEintragDTO.setArt(PartnerArtEnum.recreateEnum(qsEintragMap.get("Partnerart")));
        }
        if (qsEintragMap.get("Satzart") != null) {
            qsEintragDTO.setSatzart(qsEintragMap.get("Satzart"));
        }
        if (qsEintragMap.get("Fachgebiet") != null) {
            // A non-numeric Fachgebiet or PAR-Index throws NumberFormatException, which handle
            // treats as a malformed file rather than a row message.
            qsEintragDTO.setFachgebiet(Integer.parseInt(qsEintragMap.get("Fachgebiet")));
        }
        if (qsEintragMap.get("ABR Traeger") != null) {
            qsEintragDTO.setAbrTraeger(qsEintragMap.get("ABR Traeger"));
        }
        if (qsEintragMap.get("VSNR") != null) {
            qsEintragDTO.setVsnr(qsEintragMap.get("VSNR"));
        }
        if (qsEintragMap.get("LZ Traeger") != null) {
            qsEintragDTO.setLzTraeger(qsEintragMap.get("LZ Traeger"));
        }
        if (qsEintragMap.get("Leistungsart") != null) {
            qsEintragDTO.setLeistungsart(LeistungsartEnum.recreateEnum(qsEintragMap.get("Leistungsart")));
        }
        if (qsEintragMap.get("IOTN-Grad LE") != null) {
            qsEintragDTO.setIotnLe(IOTNLEEnum.recreateEnum(qsEintragMap.get("IOTN-Grad LE")));
        }
        if (qsEintragMap.get("IOTN Feststellungsdatum LE") != null) {
            qsEintragDTO.setIotnDatumLE(DateUtil.parseString(qsEintragMap.get("IOTN Feststellungsdatum LE")));
        }
        if (qsEintragMap.get("IOTN-Grad QS") != null) {
            qsEintragDTO.setIotnQs(IOTNQSEnum.recreateEnum(qsEintragMap.get("IOTN-Grad QS")));
        }
        if (qsEintragMap.get("IOTN Feststellungsdatum QS") != null) {
            qsEintragDTO.setIotnDatumQS(DateUtil.parseString(qsEintragMap.get("IOTN Feststellungsdatum QS")));
        }
        if (qsEintragMap.get("Indikation LE") != null) {
            qsEintragDTO.setIndikationLE(qsEintragMap.get("Indikation LE"));
        }
        if (qsEintragMap.get("Indikation Feststellungsdatum LE") != null) {
            qsEintragDTO.setIndikationDatumLE(DateUtil.parseString(qsEintragMap.get("Indikation Feststellungsdatum LE")));
        }
        if (qsEintragMap.get("Indikation QS") != null) {
            qsEintragDTO.setIndikationQS(qsEintragMap.get("Indikation QS"));
        }
        if (qsEintragMap.get("Indikation Feststellungsdatum QS") != null) {
            qsEintragDTO.setIndikationDatumQS(DateUtil.parseString(qsEintragMap.get("Indikation Feststellungsdatum QS")));
        }
        // An unconvertible value does not stop the row: the converter's message is stored for this
        // row, the field is set to false, and the row then fails the correct-row check.
        if (qsEintragMap.get("Erfolgsannahme") != null) {
            try {
                qsEintragDTO.setErfolgsannahmeErreicht(CustomBooleanConverter.convertBoolean(qsEintragMap.get("Erfolgsannahme")));
            } catch (IllegalArgumentException e) {
                addValidationMessages(rownumber, e.getMessage(), "Erfolgsannahme");
                qsEintragDTO.setErfolgsannahmeErreicht(false);
            }
        }
        if (qsEintragMap.get("Datum Behandlungsende LE") != null) {
            qsEintragDTO.setIbDatumBehandlungsendeLE(DateUtil.parseString(qsEintragMap.get("Datum Behandlungsende LE")));
        }
        if (qsEintragMap.get("PAR-Index Anfangswert") != null) {
            qsEintragDTO.setParAnfangswert(Long.parseLong(qsEintragMap.get("PAR-Index Anfangswert")));
        }
        if (qsEintragMap.get("Datum Behandlungsbeginn HB LE") != null) {
            qsEintragDTO.setHbDatumBehandlungsbeginnLE(DateUtil.parseString(qsEintragMap.get("Datum Behandlungsbeginn HB LE")));
        }
        if (qsEintragMap.get("PAR-Index Endwert") != null) {
            qsEintragDTO.setParEndwert(Long.parseLong(qsEintragMap.get("PAR-Index Endwert")));
        }
        if (qsEintragMap.get("Datum Behandlungsende HB LE") != null) {
            qsEintragDTO.setHbDatumBehandlungsendeLE(DateUtil.parseString(qsEintragMap.get("Datum Behandlungsende HB LE")));
        }
        if (qsEintragMap.get("Datum Behandlungsabbruch LE") != null) {
            qsEintragDTO.setDatumBehandlungsabbruchLE(DateUtil.parseString(qsEintragMap.get("Datum Behandlungsabbruch LE")));
        }
        if (qsEintragMap.get("VPNR nicht validieren") != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; a value such as
            // "ja" or "1" becomes false.
            qsEintragDTO.setNotValidateVpnr(Boolean.parseBoolean(qsEintragMap.get("VPNR nicht validieren")));
        }
        return qsEintragDTO;
    }

    /**
     * Registers a German description for each regex pattern with StrRegExDE, keyed by the pattern
     * string, and returns an array of pass-through processors.
     */
    private static CellProcessor[] getProcessors() {
        final String dateFormat = "dd.MM.yyyy";

        final String vpnr = "[0-9]{6}";
        // The message is stored under the exact pattern text, so a pattern used elsewhere must
        // match this string character for character to find it.
        StrRegExDE.registerMessage(vpnr, "VPNR (6-stellige Zahl)");

        final String vsnr = "[0-9]{10}";
        StrRegExDE.registerMessage(vsnr, "VSNR (10-stellige Zahl)");

        final String traegerCode = "[a-z0-9]{2}";
        StrRegExDE.registerMessage(traegerCode, "Trägercode (2-stellig, Zahlen und Buchstaben)");

        final String satzart = "[A|E]{1}";
        StrRegExDE.registerMessage(satzart, "Nur A oder E als Satzart erlaubt");

        final String indikation = "[a-m]";
        StrRegExDE.registerMessage(indikation, "Indikation (1-stellig, a-m");

        final String iotn = "\\d[a-z]?";
        StrRegExDE.registerMessage(iotn, "IOTN Wert (Eine Zahl und optional ein Zeichen a-z)");

        // Each Optional processor is wrapped in SuppressException, one per column in header order.
        return new CellProcessor[]{
                // here the processors are registered with the helping classes to determine which Exception belongs to which column
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
                new SuppressException(new Optional()),
        };
    }



}
