/*
 * Turns Meldungen into JSF FacesMessages on a given FacesContext. A MeldungsTyp with parameters is
 * first turned into a Meldung by the injected resource-bundle MeldungsManager. Every Meldung is
 * then added as a global message whose severity follows its category. Attribute-validation
 * messages (VAL_FEHLER_ATTRIBUT) are rebuilt from a field label looked up through JSFMeldungsUtil
 * plus the violation text, falling back to the raw property path when no label exists.
 */
package at.mimetor.tools.messages.jsf;

import at.mimetor.tools.logging.SLF4J;
import at.mimetor.tools.messages.Meldung;
import at.mimetor.tools.messages.Meldungen;
import at.mimetor.tools.messages.MeldungsKategorie;
import at.mimetor.tools.messages.MeldungsManager;
import at.mimetor.tools.messages.MeldungsTyp;
import at.mimetor.tools.messages.Parameter;
import at.mimetor.tools.messages.impl.ResourceBundleMeldung;
import at.mimetor.tools.messages.impl.ServiceMeldungen;

import java.io.Serializable;
import java.util.MissingResourceException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.inject.Inject;

import org.slf4j.Logger;

public class JSFMeldungsManager implements Serializable {

    private static final long serialVersionUID = -8836826708256795608L;

    @Inject
    @SLF4J
    private Logger log;


    @Inject
    @ResourceBundleMeldung
    private MeldungsManager meldungsManager;

    @Inject
    private JSFMeldungsUtil jsfMeldungsUtil;


    /**
     * Setzt die Meldung aus dem Label der Property (Key "label.&lt;entity&gt;.&lt;property&gt;") und dem
     * Validierungstext zusammen; fehlt das Label, wird der Property-Name verwendet.
     */
    private String createViolationMessage(final String beanName, final String propertyPath, final String messageKeyName) {
        // Achtung: Diese Konvention muss den real verwendeten Namen entsprechen!
        String entityName = beanName.replace("DTO", "").toLowerCase();
        // Example: bean "KundeDTO" and path "adresse" give key "label.kunde.adresse"; every "DTO"
        // in the name is removed before lowercasing.
        String bundleKey = "label." + entityName + "." + propertyPath;

        String bundleMessage = null;
        try {
            bundleMessage = jsfMeldungsUtil.getMessage(bundleKey);
        } catch (MissingResourceException ex) {
            log.error("Bundle Key nicht gefunden: " + bundleKey, ex);
            // A missing label is logged but does not stop the message; the property path is shown
            // instead.
            bundleMessage = propertyPath;
        }

        // Label and violation text are joined with one space, e.g. "Adresse darf nicht leer sein".
        return bundleMessage + " " + messageKeyName;
    }

    /**
     * Each Meldung is added in list order through the single-Meldung overload.
     */
    public void meldung(final Meldungen meldungen, final FacesContext facesContext) {

        for (Meldung meldung : meldungen.getMeldungen()) {
            meldung(meldung, facesContext);
        }

    }

    public void meldung(final Meldung meldung, final FacesContext facesContext) {
        if (facesContext == null)
            throw new IllegalArgumentException("facesContext should be FacesContext not null");

        // Sonderbehandlung für Validierungsmeldungen
        if (ServiceMeldungen.VAL_FEHLER_ATTRIBUT.getId().equals(meldung.getId())) {

            // Positions 0 to 2 must hold bean name, property path and violation message.
            String beanSimpleName = meldung.getParameterValue(0);
            String propertyPath = meldung.getParameterValue(1);
            String violationMessage = meldung.getParameterValue(2);

            String errorMessage = createViolationMessage(beanSimpleName, propertyPath, violationMessage);

            // A null client id makes this a global message; the detail, e.g. "KundeDTO#adresse
            // violation", identifies the offending property.
            facesContext.addMessage(null,
                    new FacesMessage(toSeverity(meldung.getKategorie()), errorMessage, beanSimpleName + "#" + propertyPath + " violation"));
        } else {

            // Other messages use the already formatted text as summary and an empty detail.
            facesContext.addMessage(null, new FacesMessage(toSeverity(meldung.getKategorie()), meldung.getText(), ""));

        }
    }

    public void meldung(final MeldungsTyp meldungsTyp, final FacesContext facesContext, final Parameter... parameter) {

        if (meldungsTyp == null)
            throw new IllegalArgumentException("meldungsTyp should be MeldungsTyp not null");

        if (facesContext == null)
            throw new IllegalArgumentException("facesContext should be FacesContext not null");

        if (parameter == null)
            throw new IllegalArgumentException("parameter should be String... not null");

        // The injected manager is qualified with ResourceBundleMeldung, so texts come from the
        // bundle named after the type's class.
        if (meldungsManager == null)
            throw new IllegalArgumentException("meldungsManager not set");

        Meldung meldung = meldungsManager.neueMeldung(meldungsTyp, parameter);

        meldung(meldung, facesContext);

    }

    /**
     * SYSTEMFEHLER maps to FATAL, FEHLER to ERROR, WARNUNG to WARN and HINWEIS to INFO; a null
     * category is rejected.
     */
    private FacesMessage.Severity toSeverity(final MeldungsKategorie kategorie) {
        if (kategorie == null) {
            throw new IllegalArgumentException();
        }

        switch (kategorie) {
        case SYSTEMFEHLER:
            return FacesMessage.SEVERITY_FATAL;
        case FEHLER:
            return FacesMessage.SEVERITY_ERROR;
        case WARNUNG:
            return FacesMessage.SEVERITY_WARN;
        case HINWEIS:
            return FacesMessage.SEVERITY_INFO;
        }

        // Reached only for a category that none of the cases cover.
        throw new IllegalArgumentException();
    }

}
