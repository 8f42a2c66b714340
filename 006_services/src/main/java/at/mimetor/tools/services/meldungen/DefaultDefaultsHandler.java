/*
 * Supplies fallback message ids and texts for five exception classes from an in-memory map whose
 * keys are the fully qualified class name plus "_ID" or "_TEXT". The container calls init after
 * construction, and init fills the map from the protected fields; getId and getText then build the
 * same key and read it. Lookups match the exact class only, so a subclass that is not registered
 * returns null, and so does any call made before init.
 */
package at.mimetor.tools.services.meldungen;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.errorhandling.SystemException;
import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.errorhandling.domain.AccessViolationException;
import at.mimetor.tools.errorhandling.domain.ConstraintValidationException;
import at.mimetor.tools.errorhandling.domain.DataLockException;
import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.SVLoggerFactory;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class DefaultDefaultsHandler implements DefaultsHandler {

        private static SVLogger LOGGER = SVLoggerFactory.getSVLogger(DefaultDefaultsHandler.class);

        /**
         * Holds ten entries after init: an id and a text for each of the five registered classes.
         */
        private Map<String, String> defaultsMap = new HashMap<>();

        private static String ID_SUFFIX = "_ID";
        private static String TEXT_SUFFIX = "_TEXT";

        /**
         * These are instance fields, set by field initializers before init runs, so a subclass
         * constructor can replace them and init will then store the replaced values.
         */
        protected String SYSTEMEXCEPTION_ID = "SY0000";
        protected String SYSTEMEXCEPTION_TEXT = "Ein System-Fehler ist aufgetreten.";
        protected String DOMAINEXCEPTION_ID = "FF0000";
        protected String DOMAINEXCEPTION_TEXT = "Ein fachlicher Fehler ist aufgetreten.";
        protected String DATALOCKEXCEPTION_ID = "FF0001";
        protected String DATALOCKEXCEPTION_TEXT = "Die Daten wurden in der Zwischenzeit verändert.";
        protected String ACCESSVIOLATIONEXCEPTION_ID = "FF0002";
        /**
         * ACCESSVIOLATIONEXCEPTION holds the text, not the id, for AccessViolationException.
         */
        protected String ACCESSVIOLATIONEXCEPTION = "Ein Berechtigungsfehler ist aufgetreten.";
        protected String CONSTRAINTVALIDATIONEXCEPTION_ID = "VF0000";
        protected String CONSTRAINTVALIDATIONEXCEPTION_TEXT = "Ein Validierungsfehler ist aufgetreten.";

        @PostConstruct
        public void init() {
            // Example key: "at.mimetor.tools.errorhandling.SystemException_ID" maps to "SY0000".
            defaultsMap.put(getIdKey(SystemException.class), SYSTEMEXCEPTION_ID);
            defaultsMap.put(getTextKey(SystemException.class), SYSTEMEXCEPTION_TEXT);
            defaultsMap.put(getIdKey(DomainException.class), DOMAINEXCEPTION_ID);
            defaultsMap.put(getTextKey(DomainException.class), DOMAINEXCEPTION_TEXT);
            defaultsMap.put(getIdKey(DataLockException.class), DATALOCKEXCEPTION_ID);
            defaultsMap.put(getTextKey(DataLockException.class), DATALOCKEXCEPTION_TEXT);
            defaultsMap.put(getIdKey(AccessViolationException.class), ACCESSVIOLATIONEXCEPTION_ID);
            defaultsMap.put(getTextKey(AccessViolationException.class), ACCESSVIOLATIONEXCEPTION);
            defaultsMap.put(getIdKey(ConstraintValidationException.class), CONSTRAINTVALIDATIONEXCEPTION_ID);
            defaultsMap.put(getTextKey(ConstraintValidationException.class), CONSTRAINTVALIDATIONEXCEPTION_TEXT);
        }

        /**
         * Returns null for any class that has no entry, for example BeanValidationException, which
         * leaves the caller to choose its own fallback.
         */
        @Override
        public String getId(Class<? extends TA3JApplicationException> forFehler) {
            return defaultsMap.get(getIdKey(forFehler));
        }

        @Override
        public String getText(Class<? extends TA3JApplicationException> forFehler) {
            return defaultsMap.get(getTextKey(forFehler));
        }

        /**
         * Both keys of one class share the getName() prefix and differ only in the suffix, so a
         * class's id and text never overwrite each other.
         */
        protected String getIdKey(Class<? extends TA3JApplicationException> forFehler) {
            return forFehler.getName() + ID_SUFFIX;
        }

        protected String getTextKey(Class<? extends TA3JApplicationException> forFehler) {
            return forFehler.getName() + TEXT_SUFFIX;
        }
    }
