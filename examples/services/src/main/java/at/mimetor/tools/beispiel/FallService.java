/*
 * Stateless EJB that creates a treatment case and is reachable as a SOAP operation, as a JSON POST
 * on the faelle resource and as a local method. All three validate the FallDTO with @Valid and
 * delegate to the private pruefen, each marking its call with a different ServiceType. pruefen
 * logs the transaction outcome and rejects grades below 4 with a DomainException that carries a
 * message built by the MeldungsManager. Otherwise it returns a FallResponse holding the service
 * context as a string. The class-level interceptor bindings wrap every call.
 */
package at.mimetor.tools.beispiel;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.keyvalue.StringKeyValue;
import at.mimetor.tools.logging.SLF4J;
import at.mimetor.tools.messages.Meldung;
import at.mimetor.tools.messages.MeldungsManager;
import at.mimetor.tools.messages.Parameter;
import at.mimetor.tools.messages.impl.ResourceBundleMeldung;
import at.mimetor.tools.messages.impl.ServiceMeldungen;
import at.mimetor.tools.services.context.ServiceContext;
import at.mimetor.tools.services.interceptors.ExceptionHandling;
import at.mimetor.tools.services.interceptors.MeldungenToDTO;
import at.mimetor.tools.services.interceptors.ServiceContextPopulating;
import at.mimetor.tools.services.interceptors.ServiceType;
import at.mimetor.tools.services.interceptors.TA3JApplicationExceptionLogging;
import at.mimetor.tools.services.interceptors.TA3JApplicationExceptionToMeldungen;
import at.mimetor.tools.services.interceptors.Tracing;
import at.mimetor.tools.validations.MethodValidated;

import javax.annotation.Resource;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.TransactionSynchronizationRegistry;
import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;

/**
 * Der Service des Beispiels: als SOAP-Operation, als REST-Ressource und lokal (von der JSF-Seite über die
 * No-Interface-View, die neben @WebService @LocalBean braucht) aufrufbar, jeder Weg mit seinem ServiceType.
 * Die Reihenfolge der Interceptoren steht in WEB-INF/beans.xml.
 */
@Stateless
@LocalBean
@WebService(serviceName = "FallService")
@Path("faelle")
@Tracing
@MeldungenToDTO
@TA3JApplicationExceptionToMeldungen
@TA3JApplicationExceptionLogging
@ExceptionHandling
@MethodValidated
public class FallService {

    @Inject
    @SLF4J
    private Logger log;

    @Inject
    private ServiceContext svcCtx;

    @Inject
    @ResourceBundleMeldung
    private MeldungsManager meldungsManager;

    /**
     * Used to attach a callback to the current JTA transaction.
     */
    @Resource
    private TransactionSynchronizationRegistry transaktionen;

    @WebMethod
    @WebResult(name = "response")
    @ServiceContextPopulating(type = ServiceType.SOAP)
    public FallResponse anlegen(@WebParam(name = "request") @Valid final FallDTO fall) {
        return pruefen(fall);
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @WebMethod(exclude = true)
    @ServiceContextPopulating(type = ServiceType.REST)
    public FallResponse anlegenRest(@Valid final FallDTO fall) {
        return pruefen(fall);
    }

    /**
     * Local entry point used by FallBean, excluded from SOAP like the REST method.
     */
    @WebMethod(exclude = true)
    @ServiceContextPopulating(type = ServiceType.LOCAL)
    public FallResponse anlegenLokal(@Valid final FallDTO fall) {
        return pruefen(fall);
    }

    private FallResponse pruefen(final FallDTO fall) {
        // Registered before the grade check, so the transaction outcome is logged whether the call
        // succeeds or throws.
        transaktionen.registerInterposedSynchronization(new Synchronization() {
            @Override
            public void beforeCompletion() {
            }

            @Override
            public void afterCompletion(final int status) {
                // Any status other than STATUS_COMMITTED, including an unknown one, is logged as
                // rolled back.
                log.info("Transaktion {}", status == Status.STATUS_COMMITTED ? "festgeschrieben" : "zurückgerollt");
            }
        });
        // ohne Header oder Bearbeiter eine NullPointerException: ExceptionHandling macht daraus eine
        // ProgramErrorException
        String bearbeiterId = fall.getHeader().getBearbeiter().getBearbeiterID();
        // Kassenleistung erst ab IOTN-Grad 4: ein fachlicher Fehler mit Id, Text und Parametern der VF0003
        if (fall.getIotn() < 4) {
            Meldung meldung = meldungsManager.neueMeldung(ServiceMeldungen.VAL_FEHLER_ATTRIBUT,
                    new Parameter("bean", "FallDTO"), new Parameter("property", "iotn"),
                    new Parameter("meldung", "muss für eine Kassenleistung mindestens 4 sein"));
            // The message parameters are copied into StringKeyValue pairs, so the exception
            // carries the same id, text and parameters as the built message.
            throw new DomainException(meldung.getId(), meldung.getText(), meldung.getParameter().stream()
                    .map(p -> new StringKeyValue(p.getName(), p.getWert())).toArray(StringKeyValue[]::new));
        }
        // Reached only for grade 4 or 5.
        log.info("Fall {} angelegt von {}", fall.getVsnr(), bearbeiterId);
        FallResponse response = new FallResponse();
        // The response carries the context of this call as text, which FallBean shows.
        response.setServiceContext(svcCtx.toString());
        return response;
    }
}
