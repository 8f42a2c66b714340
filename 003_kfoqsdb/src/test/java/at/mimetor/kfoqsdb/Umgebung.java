/*
 * Test environment that starts the application's persistence unit on a fresh in-memory H2
 * database, mocks the JSF FacesContext statically and wires controllers, the import EJB and the
 * DAOs into Weld around one shared EntityManager. A test builds the WeldInitiator from weld(),
 * prepares data with eintrag or tx, drives the controllers and reads the outcome through alle and
 * meldungen. Messages added through the mocked FacesContext are collected in a list, and anmelden
 * switches the logged-in user. The static mock is bound to the creating thread and is released
 * only by close, so instances belong in try-with-resources.
 */
package at.mimetor.kfoqsdb;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import at.mimetor.berez.principal.BerezPrincipal;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.frontend.controller.ApplicationControllerBean;
import at.mimetor.kfoqsdb.frontend.controller.DownloadController;
import at.mimetor.kfoqsdb.frontend.controller.SearchController;
import at.mimetor.kfoqsdb.frontend.controller.UploadController;
import at.mimetor.kfoqsdb.frontend.controller.stateless.ImportFileController;
import at.mimetor.kfoqsdb.frontend.controller.stateless.ImportFileControllerImpl;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;
import at.mimetor.kfoqsdb.model.dao.AuditDao;
import at.mimetor.kfoqsdb.model.dao.FileUploadDao;
import at.mimetor.kfoqsdb.model.dao.HauptBehandlungDao;
import at.mimetor.kfoqsdb.model.dao.HvbProtokollService;
import at.mimetor.kfoqsdb.model.dao.IfDao;
import at.mimetor.kfoqsdb.model.dao.InterzeptiveBehandlungDao;
import at.mimetor.kfoqsdb.model.dao.PartnerDao;
import at.mimetor.kfoqsdb.model.dao.QsEintragDao;
import at.mimetor.kfoqsdb.model.dao.RegelWerkDao;
import at.mimetor.kfoqsdb.model.dao.TraegerDao;
import at.mimetor.tools.controller.ControllerInterceptor;
import at.mimetor.tools.logging.SLF4JLoggerProducer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.SessionScoped;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.CDI;
import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.jboss.weld.junit.MockBean;
import org.jboss.weld.junit5.WeldInitiator;
import org.mockito.MockedStatic;

/**
 * Die Anwendung in Weld: Persistence-Unit kfoqsdb (mit ihrem Regelwerk) auf H2 statt ExampleDS, die DAOs teilen einen
 * EntityManager; FacesContext gemockt, angemeldet ist bearb@11 (Traeger 11) mit der Rolle KFOQSDB.BEARB;
 * das Zugriffsprotokoll ist ein Mock.
 */
public class Umgebung implements AutoCloseable {

    /**
     * Principal name of the default login, which the constructor registers with the role
     * KFOQSDB.BEARB.
     */
    public static final String BENUTZER = "bearb@11";
    /** gueltige Importzeile einer neuen Hauptbehandlung (mit Umlauten), fehlt nur die VSNR */
    public static final String A_HB = "Satzart=A|Leistungsart=HB|VPNR=654321|VP Name=Dr. Müller|VP Bundesland=Kärnten"
            + "|Laendercode=AT|Partnerart=VP|ABR Traeger=11|LZ Traeger=11|IOTN-Grad LE=4a|IOTN Feststellungsdatum LE=01.02.2024"
            + "|PAR-Index Anfangswert=30|Datum Behandlungsbeginn HB LE=01.03.2024|VSNR=";
    /**
     * Gives each instance its own database name, kfoqsdb1, kfoqsdb2 and so on, so instances within
     * one JVM never share data.
     */
    private static final AtomicInteger DATENBANK = new AtomicInteger();

    /**
     * Resource-local transactions let tx begin and commit on em itself, and the H2 data source
     * replaces the configured JTA one; datenbank() runs once per instance as this field is
     * initialised.
     */
    private final EntityManagerFactory emf = Persistence.createEntityManagerFactory("kfoqsdb", Map.of(
            "javax.persistence.transactionType", "RESOURCE_LOCAL", "javax.persistence.jtaDataSource", datenbank()));
    /**
     * This one EntityManager is handed to every persistence-context injection point in weld(), so
     * DAOs, import and test code share one first-level cache.
     */
    public final EntityManager em = emf.createEntityManager();
    /**
     * Returned by FacesContext.getCurrentInstance while the static mock is open;
     * ControllerInterceptor reads the external context and adds its error message through it.
     */
    public final FacesContext faces = mock(FacesContext.class);
    public final ExternalContext external = mock(ExternalContext.class);
    /**
     * Registered as the HvbProtokollService bean, so tests can verify which protocol calls were
     * made.
     */
    public final HvbProtokollService protokoll = mock(HvbProtokollService.class);
    private final List<FacesMessage> meldungen = new ArrayList<>();
    /**
     * Static mock for the current thread only; it stays active until close.
     */
    private final MockedStatic<FacesContext> current = mockStatic(FacesContext.class);

    public Umgebung() {
        current.when(FacesContext::getCurrentInstance).thenReturn(faces);
        when(faces.getExternalContext()).thenReturn(external);
        // Keeps the second argument, the FacesMessage, and ignores the client id, so global and
        // component messages land in one list.
        doAnswer(i -> meldungen.add(i.getArgument(1))).when(faces).addMessage(any(), any());
        anmelden(BENUTZER, "KFOQSDB.BEARB");
    }

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so it
     * survives between the connections the factory opens; the third instance, for example, uses
     * kfoqsdb3.
     */
    private static DataSource datenbank() {
        JdbcDataSource h2 = new JdbcDataSource();
        h2.setURL("jdbc:h2:mem:kfoqsdb" + DATENBANK.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
        return h2;
    }

    /**
     * Die Controller als CDI-Beans mit dem ControllerInterceptor; die Stateless EJBs (DAOs, Import) werden wie im
     * Container zu passivierbaren Beans, die Weld injiziert.
     */
    public WeldInitiator weld() {
        // Only the listed classes become beans, and the interceptor must be enabled explicitly or
        // no ControllerAction check would run on the controllers.
        WeldInitiator.Builder builder = WeldInitiator.from(WeldInitiator.createWeld().beanClasses(SearchController.class,
                UploadController.class, DownloadController.class, ApplicationControllerBean.class, ControllerInterceptor.class,
                SLF4JLoggerProducer.class).enableInterceptors(ControllerInterceptor.class))
                .addBeans(MockBean.of(protokoll, HvbProtokollService.class),
                        ejb(ImportFileControllerImpl.class, ImportFileController.class));
        // Each DAO is a bean of its own class only; its persistence-context field is filled by the
        // factory below.
        for (Class<?> dao : List.of(QsEintragDao.class, PartnerDao.class, HauptBehandlungDao.class, InterzeptiveBehandlungDao.class,
                IfDao.class, TraegerDao.class, FileUploadDao.class, RegelWerkDao.class, AuditDao.class)) {
            builder.addBeans(ejb(dao));
        }
        // Every persistence-context point gets em, every EJB point gets the ImportFileController
        // bean looked up through CDI, and session and request contexts are activated for the
        // scoped controllers.
        return builder.setPersistenceContextFactory(ip -> em)
                .setEjbFactory(ip -> CDI.current().select(ImportFileController.class).get())
                .activate(SessionScoped.class, RequestScoped.class)
                .build();
    }

    /**
     * Weld creates and injects each instance of klasse itself; weitere adds further bean types,
     * e.g. the interface ImportFileController for ImportFileControllerImpl.
     */
    private static <T> Bean<T> ejb(final Class<T> klasse, final Type... weitere) {
        MockBean.Builder<T> builder = MockBean.<T> builder().types(klasse).useUnmanaged(klasse);
        for (Type typ : weitere) {
            builder.addType(typ);
        }
        return builder.build();
    }

    /**
     * @param name Benutzer, null fuer niemanden angemeldet
     */
    public void anmelden(final String name, final String... rollen) {
        // A null name leaves no principal, which ControllerInterceptor rejects for every
        // ControllerAction.
        when(external.getUserPrincipal()).thenReturn(name == null ? null : new BerezPrincipal(name));
        // Re-stubbed on each call, so only the roles of the latest anmelden count; with no roles
        // every check answers false.
        when(external.isUserInRole(anyString())).thenAnswer(i -> Arrays.asList(rollen).contains(i.getArgument(0)));
    }

    /**
     * Fuehrt die Aktion in einer Transaktion aus (wie der EJB-Container) und leert danach den Persistenzkontext.
     */
    public <T> T tx(final Aktion<T> aktion) throws Exception {
        // Begins a resource-local transaction on the shared em in place of the container
        // transaction the DAOs would join.
        em.getTransaction().begin();
        // If the action throws, the exception propagates with the transaction still open and
        // nothing committed.
        T ergebnis = aktion.run();
        em.getTransaction().commit();
        // Detaches everything, so later reads hit the database and show what was committed, not
        // cached objects.
        em.clear();
        return ergebnis;
    }

    public <T extends QsEintrag> T eintrag(final T eintrag, final String vsnr, final String vpnr, final String traeger,
            final StatusEnum status) throws Exception {
        return tx(() -> {
            // The VPNR is used as the partner's id, so a second entry with the same VPNR reuses
            // the partner of the first call.
            Partner partner = em.find(Partner.class, vpnr);
            if (partner == null) {
                partner = new Partner();
                partner.setVpnr(vpnr);
                // E.g. Dr. Partner 654321 for VPNR 654321.
                partner.setName("Dr. Partner " + vpnr);
                partner.setBundesland(BundeslandEnum.WIEN);
                partner.setCountryCode(LanderEnum.AT);
                em.persist(partner);
            }
            eintrag.setPartner(partner);
            eintrag.setVsnr(vsnr);
            eintrag.setQsTraeger(traeger);
            eintrag.setAbrTraeger(traeger);
            eintrag.setStatus(status);
            em.persist(eintrag);
            return eintrag;
        });
    }

    /**
     * Importdatei mit der Kopfzeile der Beispieldatei (UploadController.generateExampleImport); jede Zeile als
     * "Spalte=Wert|Spalte=Wert", fehlende Spalten bleiben leer.
     */
    public static byte[] csv(final String zeichensatz, final String... zeilen) throws IOException {
        ByteArrayOutputStream beispiel = new ByteArrayOutputStream();
        UploadController.generateExampleImport("Fileimport.csv", beispiel);
        // The example is decoded as UTF-8, trimmed and split on semicolons into the column names
        // in its own order.
        String[] kopf = beispiel.toString("UTF-8").trim().split(";");
        StringBuilder csv = new StringBuilder(String.join(";", kopf)).append("\r\n");
        for (String zeile : zeilen) {
            Map<String, String> werte = new HashMap<>();
            // Splits at the first equals sign, so "VSNR=" yields an empty value and a value may
            // itself contain '='; a pair without one makes substring throw.
            for (String paar : zeile.split("\\|")) {
                werte.put(paar.substring(0, paar.indexOf('=')), paar.substring(paar.indexOf('=') + 1));
            }
            // Cells follow the header, so pair order is irrelevant and keys matching no column are
            // dropped; A_HB ends with VSNR=, so appending digits fills that cell.
            csv.append(Arrays.stream(kopf).map(spalte -> werte.getOrDefault(spalte, "")).collect(Collectors.joining(";")))
                    .append("\r\n");
        }
        // The umlauts in A_HB become different bytes per charset; an unknown charset name throws
        // UnsupportedEncodingException.
        return csv.toString().getBytes(zeichensatz);
    }

    public <T> List<T> alle(final Class<T> typ) {
        // HQL over the fully qualified entity name; the entity needs a property named id.
        return em.createQuery("from " + typ.getName() + " order by id", typ).getResultList();
    }

    /**
     * @return Texte der FacesMessages seit dem letzten Aufruf
     */
    public List<String> meldungen() {
        // Only summaries are returned; the detail text is dropped.
        List<String> texte = meldungen.stream().map(FacesMessage::getSummary).collect(Collectors.toList());
        // Each call thus returns only messages raised since the previous one.
        meldungen.clear();
        return texte;
    }

    /**
     * Like a Supplier but allowed to throw checked exceptions, so tx can wrap DAO and controller
     * calls directly.
     */
    public interface Aktion<T> {
        T run() throws Exception;
    }

    @Override
    public void close() {
        // The static mock is closed first, freeing FacesContext for the thread, then the
        // EntityManager before its factory.
        current.close();
        em.close();
        emf.close();
    }
}
