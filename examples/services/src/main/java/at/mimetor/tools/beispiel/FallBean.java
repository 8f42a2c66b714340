/*
 * Request-scoped JSF backing bean that builds a FallDTO from the form fields vsnr and iotn, calls
 * FallService.anlegenLokal and keeps the returned service context for display. Messages in the
 * FallResponse are copied from the response's own Meldung and Parameter types into the messages
 * library's Meldung and Parameter. They are then handed to the JSFMeldungsManager with the current
 * FacesContext. The form setters must run before anlegen, which reads the fields.
 */
package at.mimetor.tools.beispiel;

import at.mimetor.tools.messages.Meldung;
import at.mimetor.tools.messages.Meldungen;
import at.mimetor.tools.messages.Parameter;
import at.mimetor.tools.messages.jsf.JSFMeldungsManager;
import at.mimetor.tools.services.io.Bearbeiter;
import at.mimetor.tools.services.io.StandardRequestHeader;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.RequestScoped;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Die JSF-Seite index.xhtml: ruft den FallService lokal auf und zeigt seine Meldungen über den JSFMeldungsManager.
 */
@Named
@RequestScoped
public class FallBean {

    @Inject
    private FallService fallService;

    @Inject
    private JSFMeldungsManager jsfMeldungsManager;

    private String vsnr;

    private Integer iotn;

    private String serviceContext;

    public void anlegen() {
        // The header carries a fixed editor id and application id; FallService reads the editor id
        // and fails without header or editor.
        Bearbeiter bearbeiter = new Bearbeiter();
        bearbeiter.setBearbeiterID("JSF");
        StandardRequestHeader header = new StandardRequestHeader();
        header.setApplikationsID("services-example");
        header.setBearbeiter(bearbeiter);
        FallDTO fall = new FallDTO();
        fall.setHeader(header);
        fall.setVsnr(vsnr);
        // A missing iotn is sent as 0, which lies outside the 1 to 5 range declared on FallDTO,
        // instead of causing a NullPointerException on unboxing.
        fall.setIotn(iotn != null ? iotn : 0);

        FallResponse response = fallService.anlegenLokal(fall);
        serviceContext = response.getServiceContext();
        // A response without messages needs no display, so only the service context is kept.
        if (response.getMeldungen() == null) {
            return;
        }
        List<Meldung> meldungen = new ArrayList<>();
        // Each response message becomes a library Meldung; a null parameter list becomes an empty
        // one.
        for (FallResponse.Meldung meldung : response.getMeldungen()) {
            List<Parameter> parameter = new ArrayList<>();
            if (meldung.getParameter() != null) {
                meldung.getParameter().forEach(p -> parameter.add(new Parameter(p.getName(), p.getWert())));
            }
            meldungen.add(new Meldung(meldung.getId(), meldung.getKategorie(), meldung.getText(), parameter));
        }
        Meldungen jsfMeldungen = new Meldungen();
        jsfMeldungen.addAll(meldungen);
        // All messages go to the manager together in a single call.
        jsfMeldungsManager.meldung(jsfMeldungen, FacesContext.getCurrentInstance());
    }

    public String getVsnr() {
        return vsnr;
    }

    public void setVsnr(final String vsnr) {
        this.vsnr = vsnr;
    }

    public Integer getIotn() {
        return iotn;
    }

    public void setIotn(final Integer iotn) {
        this.iotn = iotn;
    }

    public String getServiceContext() {
        return serviceContext;
    }
}
