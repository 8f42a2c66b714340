/*
 * Abstract base for the JSF controllers. It turns form data held in a QsEintragDTO into an entity
 * subclass chosen by Leistungsart, and updates existing entities from a DTO. It also prefills new
 * DTOs from the logged-in user, the current carrier code and any stored partner. Bean Validation
 * violations are collected into per-row message lists and per-field boolean flags that pages read
 * through the isValid getters. Messages accumulate until resetValidationFields replaces the map,
 * so a validation pass runs reset, then the validate methods, then checkFieldValidation, which
 * pushes every message to the FacesContext. Permission checks compare the entry's carrier codes
 * and status with the code supplied by applicationControllerBean.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import at.mimetor.berez.principal.BerezPrincipal;
import at.mimetor.eportal.jsf.applikation.model.AttributeComparatorFactory;
import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel.ComparatorFactory;
import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.Notification;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.Report;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.internal.enums.LeistungsartEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.model.dao.HauptBehandlungDao;
import at.mimetor.kfoqsdb.model.dao.HvbProtokollService;
import at.mimetor.kfoqsdb.model.dao.IfDao;
import at.mimetor.kfoqsdb.model.dao.InterzeptiveBehandlungDao;
import at.mimetor.kfoqsdb.model.dao.PartnerDao;
import at.mimetor.kfoqsdb.model.dao.QsEintragDao;
import at.mimetor.kfoqsdb.model.dao.TraegerDao;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * Basisklasse fuer alle Controller.
 * Es wird die Funktionalität bezueglich der Validierung und
 * der Entityerzeugung angeboten
 */
public abstract class AbstractBaseController {
    /**
     * German display labels. The validate methods pass many of them as the componentName prefix,
     * so a stored message reads, for example, "VPNR darf nicht leer sein".
     */
    protected static final String SATZART = "Satzart";
    protected static final String QSTRAEGER = "QS Traeger";
    protected static final String ERSTELLER = "Ersteller";
    protected static final String ERSTELLDATUM = "Erstelldatum";
    protected static final String VPNR = "VPNR";
    protected static final String PARTNERART = "Partnerart";
    protected static final String VPNAME = "VP Name";
    protected static final String PATNER = "Patner";
    protected static final String VPBUNDESLAND = "VP Bundesland";
    protected static final String FACHGEBIET = "Fachgebiet";
    protected static final String ABRTRAEGER = "ABR Traeger";
    protected static final String COUNTRYCODE = "Laendercode";
    protected static final String VSNR = "VSNR";
    protected static final String LZTRAEGER = "LZ Traeger";
    protected static final String LEISTUNGSART = "Leistungsart";
    protected static final String IOTNGRADLE = "IOTN-Grad LE";
    protected static final String IOTNDATUMLE = "IOTN Feststellungsdatum LE";
    protected static final String IOTNGRADQS = "IOTN-Grad QS";
    protected static final String IOTNDATUMQS = "IOTN Feststellungsdatum QS";
    protected static final String INDIKATIONLE = "Indikation LE";
    protected static final String INDIKATIONDATUMLE = "Indikation Feststellungsdatum LE";
    protected static final String INDIKATIONQS = "Indikation QS";
    protected static final String INDIKATIONDATUMQS = "Indikation Feststellungsdatum QS";
    protected static final String ERFOLGSANNAHME = "Erfolgsannahme";
    protected static final String DATUMBEHANDLUNGSENDEIBLE = "Datum Behandlungsende LE";
    protected static final String PARINDEXANFANG = "PAR-Index Anfangswert";
    protected static final String DATUMBEGINNHBLE = "Datum Behandlungsbeginn HB LE";
    protected static final String PARINDEXENDWERT = "PAR-Index Endwert";
    protected static final String DATUMENDEHBLE = "Datum Behandlungsende HB LE";
    protected static final String DATUMABBRUCHHBLE = "Datum Behandlungsabbruch LE";
    protected static final String VALIDATEVPNR = "VPNR nicht validieren";

    protected static final String STORNOGRUND = "Grund der Stornierung";
    protected static final String STORNODATUM = "Datum der Stornierung";
    protected static final String STORNOBENUTZER = "Datum Behandlungsabbruch HB LE";

    /**
     * The strings passed to of() and and() are the attribute keys the list models look up when
     * sorting, so they must stay exactly as spelled. Ids and dates sort in descending order
     * (newest first), and partner names sort ascending.
     */
    protected static final ComparatorFactory<QsEintragDTO> COMPARATOR_FACTORY_QSEINTRAG = AttributeComparatorFactory.of("id", QsEintragDTO::getId, Comparator.reverseOrder())
	    .and("erselldatum", QsEintragDTO::getErstelldatum, Comparator.reverseOrder());
    protected static final ComparatorFactory<Partner> COMPARATOR_FACTORY_PARTNER = AttributeComparatorFactory.of("name", Partner::getName);
    protected static final ComparatorFactory<FileUpload> COMPARATOR_FACTORY_FILEUPLOAD = AttributeComparatorFactory.of("datum", FileUpload::getDatum, Comparator.reverseOrder());
    protected static final ComparatorFactory<Notification> COMPARATOR_FACTORY_NOTIFICATION = AttributeComparatorFactory.of("id", Notification::getId, Comparator.reverseOrder());
    protected static final ComparatorFactory<Report> COMPARATOR_FACTORY_REPORT = AttributeComparatorFactory.of("id", Report::getId, Comparator.reverseOrder());

    // DAO
    @Inject
    protected QsEintragDao qsEintragDao;
    @Inject
    protected PartnerDao partnerDao;
    @Inject
    protected HauptBehandlungDao hauptBehandlungDao;
    @Inject
    protected InterzeptiveBehandlungDao interzeptiveBehandlungDao;
    @Inject
    protected IfDao ifDao;
    @Inject
    protected TraegerDao traegerDao;

    /**
     * Supplies the logged-in user name, the current carrier code and the BereZ principal. The
     * prefill and every permission check below depend on it.
     */
    @Inject
    protected ApplicationControllerBean applicationControllerBean;
    @Inject
    protected HvbProtokollService hvbProtokollService;

    // Validierungsfehler
    protected Map<Integer, List<String>> validationMessageList = new HashMap<>();

    /**
     * Erzeugt ein Interface zum Speichern.
     * 
     * @param dto mit allen Informationen
     * @return ausgepraegte Form des Interfaces mit entsprechnenden Attributen
     */
    protected QsEintrag createQSEntityFromDTO(final QsEintragDTO dto) {
	// Dispatch on the DTO's Leistungsart. Null yields a plain QsEintrag, HB a HauptBenhandlung, IB
	// an InterzeptiveBehandlung, and any other non-null value an IF.
	if (dto.getLeistungsart() != null) {
	    // Hauptbehandlung
	    if (LeistungsartEnum.HB.equals(dto.getLeistungsart())) {
		// The subclass-specific PAR values and HB begin, end and abort dates are copied first.
		// setGenericValues then adds the fields shared by all kinds, including the partner.
		HauptBenhandlung hauptBenhandlung = new HauptBenhandlung();
		hauptBenhandlung.setParAnfangswert(dto.getParAnfangswert());
		hauptBenhandlung.setParEndwert(dto.getParEndwert());
		hauptBenhandlung.setHbDatumBehandlungsbeginnLE(dto.getHbDatumBehandlungsbeginnLE());
		hauptBenhandlung.setHbDatumBehandlungsendeLE(dto.getHbDatumBehandlungsendeLE());
		hauptBenhandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());
		setGenericValues(dto, hauptBenhandlung);
		return hauptBenhandlung;
	    }

	    // Interzeptive Behandlung
	    if (LeistungsartEnum.IB.equals(dto.getLeistungsart())) {
		// Copies the indication values and dates for both LE and QS, the success flag, and the end
		// and abort dates, none of which exist on the other kinds.
		InterzeptiveBehandlung interzeptiveBehandlung = new InterzeptiveBehandlung();

		interzeptiveBehandlung.setIndikationDatumLE(dto.getIndikationDatumLE());
		interzeptiveBehandlung.setIndikationDatumQS(dto.getIndikationDatumQS());
		interzeptiveBehandlung.setIndikationLE(dto.getIndikationLE());
		interzeptiveBehandlung.setIndikationQS(dto.getIndikationQS());
		interzeptiveBehandlung.setErfolgsannahmeErreicht(dto.getErfolgsannahmeErreicht());
		interzeptiveBehandlung.setIbDatumBehandlungsendeLE(dto.getIbDatumBehandlungsendeLE());
		interzeptiveBehandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());

		setGenericValues(dto, interzeptiveBehandlung);
		return interzeptiveBehandlung;
	    }

	    // IF
	    IF anIf = new IF();
	    setGenericValues(dto, anIf);

	    return anIf;
	}

	// Only reached when Leistungsart is null, so the entry is the base type without any
	// treatment-specific fields.
	QsEintrag qsEintrag = new QsEintrag();
	setGenericValues(dto, qsEintrag);
	return qsEintrag;
    }

    /**
     * Updatet die uebergebene Entity mit den Werten aus dem DTO.
     * 
     * @param dto mit den neuen Werten
     * @param qsEintrag wird geupdatet
     */
    protected void updateEntity(final QsEintragDTO dto, QsEintrag qsEintrag) {
	// Dispatches on the runtime class of the stored entity rather than on the DTO's Leistungsart,
	// so the entity keeps its kind. For HB only the PAR values, end date and abort date are
	// copied. For IB only the success flag, end date and abort date are copied. All other fields,
	// including the partner and the shared values, stay as stored.
	if (qsEintrag instanceof HauptBenhandlung) {
	    HauptBenhandlung hauptBenhandlung = (HauptBenhandlung) qsEintrag;
	    hauptBenhandlung.setParAnfangswert(dto.getParAnfangswert());
	    hauptBenhandlung.setParEndwert(dto.getParEndwert());
	    hauptBenhandlung.setHbDatumBehandlungsendeLE(dto.getHbDatumBehandlungsendeLE());
	    hauptBenhandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());
	} else if (qsEintrag instanceof InterzeptiveBehandlung) {
	    InterzeptiveBehandlung interzeptiveBehandlung = (InterzeptiveBehandlung) qsEintrag;
	    interzeptiveBehandlung.setErfolgsannahmeErreicht(dto.getErfolgsannahmeErreicht());
	    interzeptiveBehandlung.setIbDatumBehandlungsendeLE(dto.getIbDatumBehandlungsendeLE());
	    interzeptiveBehandlung.setDatumBehandlungsabbruchLE(dto.getDatumBehandlungsabbruchLE());
	}
	// The cancellation fields are copied for every kind, IF and plain QsEintrag included, and a
	// null in the DTO overwrites a stored value.
	qsEintrag.setStornoBenutzer(dto.getStornoBenutzer());
	qsEintrag.setStornoDatum(dto.getStornoDatum());
	qsEintrag.setStornoGrund(dto.getStornoGrund());
    }

    /**
     * Uebernimmt generische Werte die bei jedem QS-Eintrag gesetzt sind.
     * 
     * @param dto Quelle
     * @param qsEintrag Ziel
     */
    private void setGenericValues(final QsEintragDTO dto, final QsEintrag qsEintrag) {

	// Values are copied one to one with no defaulting, so nulls in the DTO become nulls on the
	// entity.
	qsEintrag.setStatus(dto.getStatus());
	qsEintrag.setErstelldatum(dto.getErstelldatum());
	qsEintrag.setErsteller(dto.getErsteller());
	qsEintrag.setFachgebiet(dto.getFachgebiet());
	qsEintrag.setIotnLe(dto.getIotnLe());
	qsEintrag.setIotnQs(dto.getIotnQs());
	qsEintrag.setIotnDatumLE(dto.getIotnDatumLE());
	qsEintrag.setIotnDatumQS(dto.getIotnDatumQS());
	qsEintrag.setLzTraeger(dto.getLzTraeger());
	qsEintrag.setQsTraeger(dto.getQsTraeger());
	qsEintrag.setAbrTraeger(dto.getAbrTraeger());
	qsEintrag.setVsnr(dto.getVsnr());
	qsEintrag.setArt(dto.getArt());
	qsEintrag.setFileUpload(dto.getFileUpload());
	qsEintrag.setStornoBenutzer(dto.getStornoBenutzer());
	qsEintrag.setStornoDatum(dto.getStornoDatum());
	qsEintrag.setStornoGrund(dto.getStornoGrund());

	// Partner resolution. With a null VPNR the entry gets a fresh empty Partner. With a VPNR the
	// stored partner is looked up by id. If none is found, a new Partner is built from the name,
	// Bundesland, country and VPNR typed into the form.
	Partner partner = new Partner();
	if (dto.getVpnr() != null) {
	    // zuerst in der Datenbank schauen, vielleicht ist der Partner schon vorhanden
	    partner = partnerDao.getById(dto.getVpnr());
	    if (partner != null) {
		qsEintrag.setPartner(partner);
	    } else {
		// mit den Daten aus der Oberflaeche ergaenzen
		partner = new Partner();
		partner.setName(dto.getName());
		partner.setBundesland(dto.getBundesland());
		partner.setCountryCode(dto.getLanderEnum());
		partner.setVpnr(dto.getVpnr());
	    }
	}
	// Runs in every branch, so the entry always ends up with a non-null partner. detachEntity is
	// then called on that partner whether it came from the database or was just built.
	qsEintrag.setPartner(partner);
	partnerDao.detachEntity(partner);
    }

    /**
     * Bereitet ein QsEintrag vor fuer Aktion NEW in der Oberflaeche.
     * 
     * @param vsnr des Versicherten
     * @param vpnr des Partners
     * @return Interface gefuellt mit notwendigen Parametern
     */
    protected QsEintragDTO initNewQsEintragDTO(final String vsnr, final String vpnr) {
	// A new entry starts with creation date now, the current user as creator, status NEU,
	// Fachgebiet 30 and the current carrier as QS carrier.
	QsEintragDTO qsEintrag = new QsEintragDTO();

	qsEintrag.setErstelldatum(new Date());
	qsEintrag.setErsteller(applicationControllerBean.getUserName());
	qsEintrag.setStatus(StatusEnum.NEU);
	qsEintrag.setVpnr(vpnr);
	qsEintrag.setVsnr(vsnr);
	qsEintrag.setFachgebiet(30);
	qsEintrag.setQsTraeger(applicationControllerBean.getTraegerCode());
	qsEintrag.setVsnr(vsnr);

	// Bundesland & Name aus Partner holen
	if (!StringUtils.isEmpty(vpnr)) {
	    Partner partner = partnerDao.getById(vpnr);
	    if (partner != null) {
		qsEintrag.setVpnr(vpnr);
		qsEintrag.setBundesland(partner.getBundesland());
		qsEintrag.setName(partner.getName());
		qsEintrag.setLanderEnum(partner.getCountryCode());
	    }
	}
	return qsEintrag;
    }

    /**
     * Erzeugt eine Instanz der Validator Klasse.
     * 
     * @return ausgepraegter Validator
     */
    protected static Validator createValidator() {
	// Each call bootstraps the default Bean Validation provider anew and returns its validator;
	// the factory itself is not kept.
	ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
	return factory.getValidator();
    }

    /**
     * Validiert ob Felder nicht leer sind, dementsprechend nicht gefuellte Werte werden der Liste uebergeben.
     * 
     * @param row wo der Fehler eingetragen ist
     * @param validationResultPartner ein Set gefuellt mit den Feldern die nicht den Kriterien entsprechen
     * @param notValidateVPNR <code>true</code> wenn die VPNR nicht validiert werden soll,
     *            <code>false</code> wenn die VPNR validiert werden soll
     */
    protected void validatePartnerFields(final int row, final Set<ConstraintViolation<Partner>> validationResultPartner, final Boolean notValidateVPNR) {
	// Each violation is matched on its property path string. A known path adds a labelled message
	// under the row and clears the matching flag. An unknown path adds the raw message with no
	// label and clears no flag.
	for (ConstraintViolation<Partner> partnerConstraintViolation : validationResultPartner) {

	    if ("vpnr".equals(partnerConstraintViolation.getPropertyPath().toString())) {
		// Ohne VPNR-Validierung wird nur die Meldung fuer ein leeres Feld ausgegeben
		if (notValidateVPNR && !"darf nicht leer sein".equals(partnerConstraintViolation.getMessage())) {
		    continue;
		}
		// Example: row 3 with an empty VPNR stores "VPNR darf nicht leer sein" under key 3 and
		// sets validVpnr to false for the page.
		addValidationMessages(row, partnerConstraintViolation.getMessage(), VPNR);
		validVpnr = false;
		continue;
	    }
	    // A violation on the path "partner" is shown under the PATNER label and also clears
	    // validVpnr, so the page marks the VPNR field for it.
	    if ("partner".equals(partnerConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, partnerConstraintViolation.getMessage(), PATNER);
		validVpnr = false;
		continue;
	    }
	    if ("name".equals(partnerConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, partnerConstraintViolation.getMessage(), VPNAME);
		validName = false;
		continue;
	    }
	    if ("bundesland".equals(partnerConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, partnerConstraintViolation.getMessage(), VPBUNDESLAND);
		validBundesland = false;
		continue;
	    }
	    if ("countryCode".equals(partnerConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, partnerConstraintViolation.getMessage(), COUNTRYCODE);
		validCountryCode = false;
		continue;
	    }
	    // Fallback for paths with no label: the message is stored unprefixed.
	    addValidationMessages(row, partnerConstraintViolation.getMessage());
	}
    }

    /**
     * Validiert ob Felder nicht leer sind, dementsprechend nicht gefuellte Werte werden der Liste uebergeben.
     * 
     * @param row wo der Fehler eingetragen ist
     * @param validationResult ein Set gefuellt mit den Feldern die nicht den Kriterien entsprechen
     */
    protected void validateQsEntryFields(final int row, final Set<ConstraintViolation<QsEintrag>> validationResult) {
	// Same pattern as validatePartnerFields for QsEintrag properties. Each path string matches at
	// most one branch and each branch ends in continue, so the order of the checks does not change
	// the result.
	for (ConstraintViolation<QsEintrag> qsEintragConstraintViolation : validationResult) {

	    if ("iotnDatumLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNDATUMLE);
		validIotnDatumLE = false;
		continue;
	    }
	    if ("art".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), PARTNERART);
		validArt = false;
		continue;
	    }
	    if ("iotnDatumQS".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNDATUMQS);
		validIotnDatumQS = false;
		continue;
	    }
	    if ("iotnLe".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNGRADLE);
		validIotnLe = false;
		continue;
	    }
	    if ("iotnQs".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), IOTNGRADQS);
		validIotnQs = false;
		continue;
	    }
	    if ("fachgebiet".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), FACHGEBIET);
		validFachgebiet = false;
		continue;
	    }
	    if ("abrTraeger".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), ABRTRAEGER);
		validAbrTraeger = false;
		continue;
	    }
	    if ("vsnr".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), VSNR);
		validVsnr = false;
		continue;
	    }
	    if ("lzTraeger".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), LZTRAEGER);
		validLzTraeger = false;
		continue;
	    }

	    if ("hbDatumBehandlungsbeginnLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMBEGINNHBLE);
		validHbDatumBehandlungsbeginnLE = false;
		continue;
	    }
	    if ("indikationLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONLE);
		validIndikationLE = false;
		continue;
	    }
	    if ("indikationQS".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONQS);
		validIndikationQS = false;
		continue;
	    }
	    if ("indikationDatumLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONDATUMLE);
		validIndikationDatumLE = false;
		continue;
	    }
	    if ("indikationDatumQS".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), INDIKATIONDATUMQS);
		validIndikationDatumQS = false;
		continue;
	    }
	    if ("parEndwert".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), PARINDEXENDWERT);
		validParEndwert = false;
		continue;
	    }
	    if ("parAnfangswert".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), PARINDEXANFANG);
		validParAnfangswert = false;
		continue;
	    }
	    if ("datumBehandlungsabbruchLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMABBRUCHHBLE);
		validBehandlunsabbruch = false;
		continue;
	    }
	    if ("ibDatumBehandlungsendeLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMBEHANDLUNGSENDEIBLE);
		validIbBehandlungsendeLE = false;
		continue;
	    }
	    if ("erfolgsannahmeErreicht".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), ERFOLGSANNAHME);
		validBehandlunsabbruch = false;
		continue;
	    }
	    if ("hbDatumBehandlungsendeLE".equals(qsEintragConstraintViolation.getPropertyPath().toString())) {
		addValidationMessages(row, qsEintragConstraintViolation.getMessage(), DATUMENDEHBLE);
		validIbBehandlungsendeLE = false;
		continue;
	    }

	    // Unmatched paths fall through to an unlabelled message and leave every flag unchanged.
	    addValidationMessages(row, qsEintragConstraintViolation.getMessage());
	}
    }

    /**
     * Ueberprueft ob Validierungsmeldungen vorhanden sind, wenn ja wird eine entsprechende Fehlermeldung in der Oberflaeche angzeigt.
     */
    protected boolean checkFieldValidation() {
	// Returns true only when no message is stored. Each stored message becomes its own error, e.g.
	// "Validierungsfehler in Zeile:3 |VPNR darf nicht leer sein". Rows are visited in HashMap
	// order, not sorted by row number.
	boolean valid = true;
	for (Map.Entry<Integer, List<String>> validationMessageEntry : validationMessageList.entrySet()) {
	    for (String message : validationMessageEntry.getValue()) {
		// Setting the flag inside the inner loop means a row key whose list is empty would not
		// count as an error. addValidationMessages never creates such a list.
		valid = false;
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Validierungsfehler");
		stringBuilder.append(" in Zeile:").append(validationMessageEntry.getKey());
		stringBuilder.append(" |").append(message);
		facesError(stringBuilder.toString());
	    }
	}
	return valid;
    }

    /**
     * Setzt alle Validierungsfelder zurueck
     */
    protected void resetValidationFields() {
	// Sets every validation flag back to true, so fields marked in an earlier pass are shown as
	// valid again.
	validArt = true;
	validVpnr = true;
	validBundesland = true;
	validCountryCode = true;
	validName = true;
	validFachgebiet = true;
	validAbrTraeger = true;
	validVsnr = true;
	validLzTraeger = true;
	validIotnDatumLE = true;
	validIotnDatumQS = true;
	validIotnLe = true;
	validIotnQs = true;
	validIndikationLE = true;
	validIndikationQS = true;
	validIbBehandlungsendeLE = true;
	validIndikationDatumLE = true;
	validIndikationDatumQS = true;
	validParAnfangswert = true;
	validParEndwert = true;
	validStornogrund = true;
	validHbDatumBehandlungsbeginnLE = true;
	validBehandlunsabbruch = true;

	// Assigns a new map instead of clearing the old one, so a reference to the previous map still
	// holds the old messages.
	validationMessageList = new HashMap<>();
    }

    /**
     * Fuegt eine Fehlemeldungnen der Liste hinzu.
     * @param row in der die Zeile vorkommt
     * @param message the Fehlermeldung gefuellt von der BeanValidation
     */
    protected void addValidationMessages(final Integer row, final String message) {
	// Groups messages per row in insertion order. Duplicate messages are kept, and a null row is
	// accepted because HashMap allows a null key.
	if (validationMessageList.containsKey(row)) {
	    validationMessageList.get(row).add(message);
	} else {
	    List<String> list = new ArrayList<>();
	    list.add(message);
	    validationMessageList.put(row, list);
	}
    }

    /**
     * Stellt die Fehlermeldungn schoen dar.
     * @param row in der der Fehler vorkam
     * @param message Fehlemeldung die von der BeanVaidation lommt
     * @param componentName wo der Ferler vorgekommen ist
     */
    protected void addValidationMessages(final int row, final String message, String componentName) {
	// Builds "label message", e.g. "IOTN-Grad QS" plus "darf nicht leer sein" gives "IOTN-Grad QS
	// darf nicht leer sein". A null componentName makes the StringBuilder constructor throw
	// NullPointerException.
	StringBuilder stringBuilder = new StringBuilder(componentName);
	stringBuilder.append(" ");
	stringBuilder.append(message);
	addValidationMessages(row, stringBuilder.toString());
    }

    /**
     * Needs an active FacesContext; outside a JSF request getCurrentInstance returns null and this
     * throws NullPointerException.
     */
    private void facesMessage(final String summary, final String detail, final FacesMessage.Severity severity) {
	FacesContext context = FacesContext.getCurrentInstance();
	FacesMessage message = new FacesMessage(summary);
	message.setDetail(detail);
	message.setSeverity(severity);

	// A null client id makes this a global message, not attached to any component.
	context.addMessage(null, message);
    }

    protected void facesError(final String text) {
	// Shorthand with an empty detail, used by checkFieldValidation for each validation message.
	facesError(text, "");
    }

    protected void facesError(final String text, final String detail) {
	facesMessage(text, detail, FacesMessage.SEVERITY_ERROR);
    }

    protected void facesWarn(final String text, final String detail) {
	facesMessage(text, detail, FacesMessage.SEVERITY_WARN);
    }

    protected void facesFatal(final String text, final String detail) {
	facesMessage(text, detail, FacesMessage.SEVERITY_FATAL);
    }
    
    protected void facesInfo(final String text) {
	facesInfo(text, "");
    }
    
    protected void facesInfo(final String text, final String detail) {
	facesMessage(text, detail, FacesMessage.SEVERITY_INFO);
    }

    /**
     * Erlaubt das anzeigen des Eintrags?.
     *
     * @param qsEintrag der zu pruefende Eintrag
     * @return true wenn der aktuelle Traeger den Eintrag lesen darf
     */
    public boolean isQsEintragViewable(final QsEintragDTO qsEintrag) {
	// Readability is decided by the DAO from the entry's VSNR and the current carrier code.
	// Nothing else on the DTO is consulted.
	String traegerCode = applicationControllerBean.getTraegerCode();
	return qsEintragDao.isReadable(qsEintrag.getVsnr(), traegerCode);
    }

    public boolean isQsEintragTakeover(final QsEintragDTO qsEintrag) {
	String traegerCode = applicationControllerBean.getTraegerCode();
	// True when the entry's ABR Traeger differs from the current carrier. A null ABR Traeger
	// throws NullPointerException because equals is called on it.
	return !qsEintrag.getAbrTraeger().equals(traegerCode);
    }

    /**
     * Eintrag muss QS-Traeger = aktueller Traeger sein und den Status BEGINN haben.
     *
     * @param qsEintrag der zu pruefende Eintrag
     * @return true wenn der Eintrag bearbeitet werden darf
     */
    public boolean isQsEintragEditable(final QsEintragDTO qsEintrag) {
	// equals is called on the current carrier code, so a null QS carrier on the entry simply
	// yields false. The status must be exactly BEGINN; NEU and every other status are not
	// editable.
	return applicationControllerBean.getTraegerCode().equals(qsEintrag.getQsTraeger())
		&& StatusEnum.BEGINN.equals(qsEintrag.getStatus());
    }

    public boolean isQsEintragStornierbar(final QsEintragDTO qsEintrag) {
	// Here equals is called on the entry's QS carrier, so a null value throws
	// NullPointerException. Every status except STORNIERT allows cancellation, NEU and BEGINN
	// included.
	return qsEintrag.getQsTraeger().equals(getInstitutionCode()) && !StatusEnum.STORNIERT.equals(qsEintrag.getStatus());
    }

    protected BerezPrincipal getBereZPrincipal() {
	return applicationControllerBean.getBerZPrincipal();
    }

    /**
     * Reads the container principal via the ExternalContext, whereas getBereZPrincipal goes
     * through applicationControllerBean. Both need the current request context.
     */
    protected Principal getPrincipal() {
	return getExternalContext().getUserPrincipal();
    }

    private ExternalContext getExternalContext() {
	return FacesContext.getCurrentInstance().getExternalContext();
    }

    public String getInstitutionCode() {
	// Returns the same carrier code used by the other permission checks, so isQsEintragStornierbar
	// and isQsEintragEditable compare against one value.
	return applicationControllerBean.getTraegerCode();
    }

    // Validierungsfelder
    protected boolean validArt = true;
    /**
     * Each flag starts true and is only set to false by a validate method, until
     * resetValidationFields sets it back. Its state therefore reflects the last validation pass
     * for this controller instance.
     */
    protected boolean validVpnr = true;
    protected boolean validBundesland = true;
    protected boolean validCountryCode = true;
    protected boolean validName = true;
    protected boolean validFachgebiet = true;
    protected boolean validAbrTraeger = true;
    protected boolean validVsnr = true;
    protected boolean validLzTraeger = true;
    protected boolean validIotnDatumLE = true;
    protected boolean validIotnDatumQS = true;
    protected boolean validIotnLe = true;
    protected boolean validIndikationLE = true;
    protected boolean validIndikationQS = true;
    protected boolean validIbBehandlungsendeLE = true;
    protected boolean validIndikationDatumLE = true;
    protected boolean validIndikationDatumQS = true;
    protected boolean validParAnfangswert = true;
    protected boolean validParEndwert = true;
    protected boolean validStornogrund = true;
    protected boolean validHbDatumBehandlungsbeginnLE = true;
    protected boolean validBehandlunsabbruch = true;
    protected boolean validIotnQs = true;

    /**
     * Plain getters, so pages can read the flags as EL properties such as validIotnDatumLE.
     */
    public boolean isValidIotnDatumLE() {
	return validIotnDatumLE;
    }

    public boolean isValidIotnDatumQS() {
	return validIotnDatumQS;
    }

    public boolean isValidIotnLe() {
	return validIotnLe;
    }

    public boolean isValidIotnQs() {
	return validIotnQs;
    }

    public boolean isValidArt() {
	return validArt;
    }

    public boolean isValidVpnr() {
	return validVpnr;
    }

    public boolean isValidBundesland() {
	return validBundesland;
    }

    public boolean isValidCountryCode() {
	return validCountryCode;
    }

    public boolean isValidName() {
	return validName;
    }

    public boolean isValidFachgebiet() {
	return validFachgebiet;
    }

    public boolean isValidAbrTraeger() {
	return validAbrTraeger;
    }

    public boolean isValidVsnr() {
	return validVsnr;
    }

    public boolean isValidLzTraeger() {
	return validLzTraeger;
    }

    public boolean isValidIndikationLE() {
	return validIndikationLE;
    }

    public boolean isValidIndikationQS() {
	return validIndikationQS;
    }

    public boolean isValidIndikationDatumLE() {
	return validIndikationDatumLE;
    }

    public boolean isValidIndikationDatumQS() {
	return validIndikationDatumQS;
    }

    public boolean isValidIbBehandlungsendeLE() {
	return validIbBehandlungsendeLE;
    }

    public boolean isValidParAnfangswert() {
	return validParAnfangswert;
    }

    public boolean isValidParEndwert() {
	return validParEndwert;
    }

    public boolean isValidBehandlunsabbruch() {
	return validBehandlunsabbruch;
    }

    public boolean isValidHbDatumBehandlungsbeginnLE() {
	return validHbDatumBehandlungsbeginnLE;
    }

    public boolean isValidStornogrund() {
	return validStornogrund;
    }

}
