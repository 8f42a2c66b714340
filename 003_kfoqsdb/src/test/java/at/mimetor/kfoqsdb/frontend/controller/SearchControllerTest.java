/*
 * Tests SearchController against four stored QsEintrag rows set up before each test: two for
 * Traeger "11", one for "12", and one cancelled one for "13" with a cancellation date. Searches
 * are checked through the ids in the DTO lists of the controller's list models, and through the
 * protocol calls each search makes. The normal search only ever returns the "11" rows, the
 * takeover search also finds other Traegers' rows, and a takeover rewrites the Traeger fields and
 * writes an audit record. The remaining tests cover the partner search and the view, edit, cancel
 * and takeover checks on DTOs.
 */
package at.mimetor.kfoqsdb.frontend.controller;

import static at.mimetor.kfoqsdb.Umgebung.BENUTZER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import at.mimetor.eportal.jsf.applikation.model.ListUIDataModel;
import at.mimetor.kfoqsdb.Umgebung;
import at.mimetor.kfoqsdb.data.entities.Audit;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.dto.QsEintragDTO;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.internal.enums.AuditTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@EnableWeld
class SearchControllerTest {

    final Umgebung u = new Umgebung();
    @WeldSetup
    WeldInitiator weld = u.weld();
    @Inject
    SearchController search;

    /**
     * HB entry of Traeger "11" in status BEGINN; the tests treat it as editable and as not open to
     * takeover.
     */
    QsEintrag hb11;
    /**
     * IB entry of Traeger "11" in status ENDE, with partner VPNR 654321.
     */
    QsEintrag ib11;
    /**
     * HB entry of Traeger "12" that shares VSNR and VPNR with hb11; the normal search must not
     * return it, the takeover search must.
     */
    QsEintrag hb12;

    @BeforeEach
    void eintraege() throws Exception {
        hb11 = u.eintrag(new HauptBenhandlung(), "1237010180", "123456", "11", StatusEnum.BEGINN);
        ib11 = u.eintrag(new InterzeptiveBehandlung(), "4562150375", "654321", "11", StatusEnum.ENDE);
        hb12 = u.eintrag(new HauptBenhandlung(), "1237010180", "123456", "12", StatusEnum.BEGINN);
        u.eintrag(new IF(), "1237010180", "123456", "13", StatusEnum.STORNIERT);
        // The cancelled entry also gets a cancellation date through a bulk update. u.eintrag only
        // sets the status, so without this the row would carry a status without a date.
        u.tx(() -> u.em.createQuery("update QsEintrag set stornoDatum = current_date where status = 'STORNIERT'").executeUpdate());
    }

    @AfterEach
    void close() {
        u.close();
    }

    /**
     * Unwraps the model's list of QsEintragDTO and keeps their ids in list order, so assertions
     * can check order as well as content.
     */
    static List<Long> ids(final ListUIDataModel model) {
        return ((List<?>) model.getWrappedData()).stream().map(dto -> ((QsEintragDTO) dto).getId()).collect(Collectors.toList());
    }

    @Test
    void suchtDieEintraegeDesTraegers() {
        // Without criteria, only Traeger "11" entries come back, ib11 ahead of hb11; this first
        // listing is also logged with three empty strings.
        assertEquals(List.of(ib11.getId(), hb11.getId()), ids(search.getListUIDataModel()));
        verify(u.protokoll).protokolliereSearch("11", BENUTZER, "", "", "");

        search.setName("Partner 654");
        assertEquals("search", search.searchQsEintrag());
        assertEquals(List.of(ib11.getId()), ids(search.getListUIDataModel()));
        verify(u.protokoll).protokolliereSearch("11", BENUTZER, null, null, "Partner 654");

        search.setName(null);
        search.setVsnr("1237010180");
        search.searchQsEintrag();
        // hb12 and the cancelled entry share this VSNR, but only hb11 comes back, because the
        // search stays within Traeger "11".
        assertEquals(List.of(hb11.getId()), ids(search.getListUIDataModel()));
        // An empty VSNR must not restrict the search; only the VPNR filter applies.
        search.setVsnr("");
        search.setVpnr("654321");
        search.searchQsEintrag();
        assertEquals(List.of(ib11.getId()), ids(search.getListUIDataModel()));
        // The model's row data is the DTO of the single hit, carrying the partner name and the
        // status.
        QsEintragDTO dto = (QsEintragDTO) search.getListUIDataModel().getRowData();
        assertEquals("Dr. Partner 654321", dto.getName());
        assertEquals(StatusEnum.ENDE, dto.getStatus());

        search.setVpnr(null);
        search.searchQsEintrag();
        assertEquals(2, search.getListUIDataModel().getRowCount());
        verify(u.protokoll, times(2)).protokolliereSearch("11", BENUTZER, "", "", "");
    }

    @Test
    void uebernahmeSucheUndUebernahme() throws Exception {
        search.setVsnr("1237010180");
        // With only the VSNR given, the takeover search still returns its outcome
        // "searchTakeover", but it shows a message and marks no result.
        assertEquals("searchTakeover", search.searchQsEintragForTakeover());
        assertEquals(List.of("Es sind VPNR und VSNR anzugeben"), u.meldungen());
        assertFalse(search.isTakeoverResult());

        search.setVpnr("123456");
        search.searchQsEintragForTakeover();
        // With both numbers set, the match spans Traegers and returns hb11 and hb12. The ids are
        // sorted because the result order is not part of the contract.
        assertEquals(List.of(hb11.getId(), hb12.getId()), ids(search.getListUIDataModelTakeOver()).stream().sorted()
                .collect(Collectors.toList()));
        verify(u.protokoll).protokolliereSearch("11", BENUTZER, "123456", "1237010180", null);

        // The takeover runs in a transaction so the changes are written. The entry is then re-read
        // through em.find, not through the hb12 object.
        assertEquals("searchTakeover", u.tx(() -> search.qsEintragTakeOver(new QsEintragDTO(hb12))));
        QsEintrag uebernommen = u.em.find(QsEintrag.class, hb12.getId());
        assertEquals("11", uebernommen.getAbrTraeger());
        assertEquals("11", uebernommen.getQsTraeger());
        Audit audit = u.alle(Audit.class).get(0);
        assertEquals(AuditTypeEnum.TAKEOVER, audit.getIdentifier());
        assertEquals(hb12.getId(), audit.getQsid());
        // The audit record holds the old Traeger "12", the new "11", the acting Traeger and the
        // user, in that order.
        assertEquals(List.of("12", "11", "11", BENUTZER), List.of(audit.getValueold(), audit.getValuenew(),
                audit.getTraeger(), audit.getBereuser()));
        verify(u.protokoll).protokolliereUIZugriff("11", BENUTZER, "12", "11", LogTypeEnum.KFOTBT);
    }

    @Test
    void vpSuche() {
        // The VPNR filter "12" matches only partner 123456, not 654321.
        search.setVpnrVpSearch("12");
        search.searchVp();
        assertEquals(List.of("123456"), ((List<?>) search.getListUIDataModelVpSearch().getWrappedData()).stream()
                .map(p -> ((Partner) p).getVpnr()).collect(Collectors.toList()));
        search.setVpnrVpSearch(null);
        search.setNameVpSearch("Partner");
        search.searchVp();
        assertEquals(2, search.getListUIDataModelVpSearch().getRowCount());
        // A search that finds partners produces no message; only an empty result does, as the next
        // step shows.
        assertEquals(List.of(), u.meldungen());

        search.setNameVpSearch("Niemand");
        search.searchVp();
        assertEquals(List.of("Es wurden keine Ergebnisse gefunden"), u.meldungen());
    }

    @Test
    void berechtigungen() throws Exception {
        // A second entry with the same VPNR belonging to Traeger "12"; unlike hb12, it cannot be
        // viewed until its abrTraeger is set to "11".
        QsEintrag fremd = u.eintrag(new IF(), "7897241299", "123456", "12", StatusEnum.ENDE);
        assertTrue(search.isQsEintragViewable(new QsEintragDTO(hb12)));
        assertFalse(search.isQsEintragViewable(new QsEintragDTO(fremd)));
        // Bulk update in its own transaction; the DTO below is built from the fremd object, and
        // viewing becomes allowed after this update.
        u.tx(() -> u.em.createQuery("update QsEintrag set abrTraeger = '11' where id = :id").setParameter("id", fremd.getId())
                .executeUpdate());
        assertTrue(search.isQsEintragViewable(new QsEintragDTO(fremd)));

        // Editing requires an own entry: hb11 is allowed, ib11 (status ENDE) and hb12 (Traeger
        // "12") are refused.
        assertTrue(search.isQsEintragEditable(new QsEintragDTO(hb11)));
        assertFalse(search.isQsEintragEditable(new QsEintragDTO(ib11)));
        assertFalse(search.isQsEintragEditable(new QsEintragDTO(hb12)));

        assertTrue(search.isQsEintragStornierbar(new QsEintragDTO(ib11)));
        assertFalse(search.isQsEintragStornierbar(new QsEintragDTO(hb12)));
        // Only the in-memory status is changed before the new DTO is built from it, and that is
        // enough to make cancelling refused.
        ib11.setStatus(StatusEnum.STORNIERT);
        assertFalse(search.isQsEintragStornierbar(new QsEintragDTO(ib11)));

        // Takeover is offered for another Traeger's entry (hb12) and not for an own one (hb11).
        assertTrue(search.isQsEintragTakeover(new QsEintragDTO(hb12)));
        assertFalse(search.isQsEintragTakeover(new QsEintragDTO(hb11)));
    }
}
