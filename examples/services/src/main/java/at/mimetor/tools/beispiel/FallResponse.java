/*
 * Plain data carrier returned by each FallService entry point: a service-context string set on
 * success and an optional list of messages. The nested Meldung and Parameter types are its own,
 * separate from the messages library, so callers such as FallBean copy them field by field. No
 * field is initialized, so getMeldungen returns null unless it was set, and FallBean treats that
 * as no messages.
 */
package at.mimetor.tools.beispiel;

import at.mimetor.tools.messages.MeldungsKategorie;

import java.util.List;

/**
 * Antwort des FallService, ein eigener Typ wie aus einer WSDL erzeugt: MeldungenToDTOInterceptor setzt die Meldungen
 * eines Fehlers über setMeldungen auf eine neue Instanz.
 */
public class FallResponse {

    /**
     * On success FallService fills this with svcCtx.toString().
     */
    private String serviceContext;

    /**
     * FallService leaves this null on its success path; it is filled only through setMeldungen.
     */
    private List<Meldung> meldungen;

    public String getServiceContext() {
        return serviceContext;
    }

    public void setServiceContext(final String serviceContext) {
        this.serviceContext = serviceContext;
    }

    public List<Meldung> getMeldungen() {
        return meldungen;
    }

    public void setMeldungen(final List<Meldung> meldungen) {
        this.meldungen = meldungen;
    }

    /**
     * One message with id, category, text and named parameters, the fields FallBean maps onto the
     * library Meldung.
     */
    public static class Meldung {

        private String id;
        private MeldungsKategorie kategorie;
        private String text;
        /**
         * May be null; FallBean then maps an empty parameter list.
         */
        private List<Parameter> parameter;

        public String getId() {
            return id;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public MeldungsKategorie getKategorie() {
            return kategorie;
        }

        public void setKategorie(final MeldungsKategorie kategorie) {
            this.kategorie = kategorie;
        }

        public String getText() {
            return text;
        }

        public void setText(final String text) {
            this.text = text;
        }

        public List<Parameter> getParameter() {
            return parameter;
        }

        public void setParameter(final List<Parameter> parameter) {
            this.parameter = parameter;
        }
    }

    /**
     * Name-value pair held as plain strings.
     */
    public static class Parameter {

        private String name;
        private String wert;

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public String getWert() {
            return wert;
        }

        public void setWert(final String wert) {
            this.wert = wert;
        }
    }
}
