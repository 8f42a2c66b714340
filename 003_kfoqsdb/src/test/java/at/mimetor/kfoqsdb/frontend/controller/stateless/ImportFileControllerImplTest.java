/*
 * Tests ImportFileController.handle on CSV files built from field=value templates, each run in a
 * transaction so successful imports are stored. A lines create new QsEintrag rows and partners,
 * while E and F lines close or update entries and are logged differently. A file with any bad line
 * produces one message per problem, tagged with its line, and stores nothing. A charset that
 * cannot be detected yields only an encoding message. Protocol calls are checked per imported line
 * and must be absent when the import fails.
 */
package at.mimetor.kfoqsdb.frontend.controller.stateless;

import static at.mimetor.kfoqsdb.Umgebung.A_HB;
import static at.mimetor.kfoqsdb.Umgebung.BENUTZER;
import static at.mimetor.kfoqsdb.Umgebung.csv;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import at.mimetor.kfoqsdb.Umgebung;
import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.data.entities.Partner;
import at.mimetor.kfoqsdb.data.entities.QsEintrag;
import at.mimetor.kfoqsdb.data.entities.leistungsart.HauptBenhandlung;
import at.mimetor.kfoqsdb.data.entities.leistungsart.IF;
import at.mimetor.kfoqsdb.data.entities.leistungsart.InterzeptiveBehandlung;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.LogTypeEnum;
import at.mimetor.kfoqsdb.internal.enums.StatusEnum;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.jboss.weld.junit5.EnableWeld;
import org.jboss.weld.junit5.WeldInitiator;
import org.jboss.weld.junit5.WeldSetup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

@EnableWeld
class ImportFileControllerImplTest {

    /**
     * Template for an F line of an IB treatment that ends with "VSNR=", so the caller appends the
     * insured number to complete the line.
     */
    static final String F_IB = "Satzart=F|Leistungsart=IB|VPNR=123456|Partnerart=WA|ABR Traeger=11|LZ Traeger=11|IOTN-Grad LE=3"
            + "|IOTN Feststellungsdatum LE=01.02.2020|Indikation LE=c|Indikation Feststellungsdatum LE=01.02.2020"
            + "|Erfolgsannahme=nein|Datum Behandlungsende LE=01.02.2021|VSNR=";

    final Umgebung u = new Umgebung();
    @WeldSetup
    WeldInitiator weld = u.weld();
    @Inject
    ImportFileController importer;

    @AfterEach
    void close() {
        u.close();
    }

    /**
     * Runs the import in a transaction on an in-memory stream under the filename "import.csv" and
     * returns the FileUpload record it produces.
     */
    FileUpload importiere(final byte[] datei) throws Exception {
        return u.tx(() -> importer.handle(new ByteArrayInputStream(datei), true, "import.csv"));
    }

    @Test
    void importiertAEUndFZeilenMitIhremStatusUebergang() throws Exception {
        // Three existing entries: an open HB of Traeger "11", the same HB for Traeger "12", and a
        // HISTORIC IB of Traeger "11". The E lines below must hit the right one of these.
        HauptBenhandlung hb = u.eintrag(new HauptBenhandlung(), "1237010180", "123456", "11", StatusEnum.BEGINN);
        HauptBenhandlung hbAndererTraeger = u.eintrag(new HauptBenhandlung(), "1237010180", "123456", "12", StatusEnum.BEGINN);
        InterzeptiveBehandlung ib = u.eintrag(new InterzeptiveBehandlung(), "1237010180", "123456", "11", StatusEnum.HISTORIC);

        // ISO-8859-1 is one of the charsets the importer accepts; the file's five lines are A HB,
        // A IF, E HB, E IB and F IB.
        FileUpload upload = importiere(csv("ISO-8859-1",
                A_HB + "4562150375",
                A_HB.replace("Leistungsart=HB", "Leistungsart=IF") + "7897241299",
                "Satzart=E|Leistungsart=HB|VSNR=1237010180|VPNR=123456|ABR Traeger=11|PAR-Index Endwert=12"
                        + "|Datum Behandlungsende HB LE=01.03.2025",
                "Satzart=E|Leistungsart=IB|VSNR=1237010180|VPNR=123456|ABR Traeger=11|Erfolgsannahme=ja"
                        + "|Datum Behandlungsende LE=02.03.2025",
                F_IB + "2340050505"));

        // All five lines are counted as read and as correct, and the upload records the importing
        // user and Traeger.
        assertEquals(List.of("Gelesene Zeilen: 5", "Richtige Zeilen: 5"), u.meldungen());
        assertFalse(upload.isFehlerhaft());
        assertEquals(5, upload.getZeilen());
        assertEquals(BENUTZER, upload.getBenutzer());
        assertEquals("11", upload.getTraeger());

        HauptBenhandlung beendet = u.em.find(HauptBenhandlung.class, hb.getId());
        assertEquals(StatusEnum.ENDE, beendet.getStatus());
        // The E HB line closes the Traeger "11" entry and stores its PAR end value 12 as a Long.
        assertEquals(12L, beendet.getParEndwert());
        // The matching entry of Traeger "12" stays open, because the E line names ABR Traeger 11.
        assertEquals(StatusEnum.BEGINN, u.em.find(QsEintrag.class, hbAndererTraeger.getId()).getStatus());
        InterzeptiveBehandlung historisch = u.em.find(InterzeptiveBehandlung.class, ib.getId());
        // An E line also closes a HISTORIC entry and stores "ja" as a true success flag.
        assertEquals(StatusEnum.ENDE, historisch.getStatus());
        assertTrue(historisch.getErfolgsannahmeErreicht());

        List<QsEintrag> alle = u.alle(QsEintrag.class);
        // Three existing plus three new entries. The new ones come from the two A lines and the F
        // line, in file order HB, IF, IB.
        assertEquals(6, alle.size());
        List<QsEintrag> neu = alle.subList(3, 6);
        assertEquals(upload.getId(), neu.get(0).getFileUpload());
        assertEquals(List.of(HauptBenhandlung.class, IF.class, InterzeptiveBehandlung.class),
                neu.stream().map(Object::getClass).collect(Collectors.toList()));
        // The A HB entry starts at BEGINN, while the A IF and the F IB entries are created
        // directly as ENDE.
        assertEquals(List.of(StatusEnum.BEGINN, StatusEnum.ENDE, StatusEnum.ENDE),
                neu.stream().map(QsEintrag::getStatus).collect(Collectors.toList()));
        assertEquals("11", neu.get(0).getQsTraeger());
        assertEquals(BENUTZER, neu.get(0).getErsteller());
        // Partner 654321 from the A lines is created with the name and Bundesland given in the
        // line.
        Partner mueller = u.em.find(Partner.class, "654321");
        assertEquals("Dr. Müller", mueller.getName());
        assertEquals(BundeslandEnum.KAERNTEN, mueller.getBundesland());
        assertEquals(Partner.class, neu.get(1).getPartner().getClass());

        // Each A line is logged as KFOQEA with its own VPNR and VSNR.
        verify(u.protokoll).protokolliereUIZugriff("11", BENUTZER, "654321", "4562150375", LogTypeEnum.KFOQEA);
        verify(u.protokoll).protokolliereUIZugriff("11", BENUTZER, "654321", "7897241299", LogTypeEnum.KFOQEA);
        // Both E lines are for the same VPNR and VSNR, hence times(2); the F line is also logged
        // as KFOQEE.
        verify(u.protokoll, times(2)).protokolliereUIZugriff("11", BENUTZER, "123456", "1237010180", LogTypeEnum.KFOQEE);
        verify(u.protokoll).protokolliereUIZugriff("11", BENUTZER, "123456", "2340050505", LogTypeEnum.KFOQEE);
    }

    @Test
    void fehlerhafteZeilenGebenMeldungenUndNichtsWirdGespeichert() throws Exception {
        u.eintrag(new HauptBenhandlung(), "1237010180", "123456", "11", StatusEnum.BEGINN);

        FileUpload upload = importiere(csv("UTF-8",
                A_HB + "4562150375",
                A_HB.replace("654321", "12345") + "7897241299",
                A_HB.replace("654321", "12345") + "7897241299|VPNR nicht validieren=true",
                A_HB.replace("IOTN-Grad LE=4a", "IOTN-Grad LE=") + "2340050505",
                A_HB.replace("Leistungsart=HB", "Leistungsart=XY") + "2340050505",
                A_HB.replace("654321", "123456") + "1237010180",
                A_HB.replace("Satzart=A", "Satzart=X") + "2340050505",
                "Satzart=E|Leistungsart=HB|VSNR=2340050505|VPNR=123456|ABR Traeger=11",
                F_IB.replace("ABR Traeger=11", "ABR Traeger=1").replace("=c", "=z").replace("nein", "vielleicht") + "1237010181",
                "Satzart=E|Leistungsart=HB|VSNR=1237010180|VPNR=123456|ABR Traeger=11"));

        assertTrue(upload.isFehlerhaft());
        assertEquals(Set.of("Gelesene Zeilen: 10", "Richtige Zeilen: 2",
                "Validierungsfehler in Zeile:2 |VPNR muss auf Ausdruck \"[0-9]{6}\" passen",
                "Validierungsfehler in Zeile:4 |IOTN-Grad LE darf nicht null sein",
                "Validierungsfehler in Zeile:5 |Leistungsart konnte kein gültiger Wert zugewiesen werden",
                "Validierungsfehler in Zeile:5 |Leistungsart muss IF, HB oder IB sein!",
                "Validierungsfehler in Zeile:6 |Eindeutigkeitsschlüssel verletzt!",
                "Validierungsfehler in Zeile:7 |Satzart muss A, E oder F sein!",
                "Validierungsfehler in Zeile:8 |Konnte keinem QS-Eintrag zugeordnet werden!",
                "Validierungsfehler in Zeile:9 |Erfolgsannahme muss ja oder nein sein!",
                "Validierungsfehler in Zeile:9 |VSNR ist keine gültige Sozialversicherungsnummer",
                "Validierungsfehler in Zeile:9 |ABR Traeger muss auf Ausdruck \"[a-z0-9]{2}\" passen",
                "Validierungsfehler in Zeile:9 |Indikation LE muss auf Ausdruck \"[a-m]\" passen",
                "Validierungsfehler in Zeile:10 |PAR-Index Endwert darf nicht null sein",
                "Validierungsfehler in Zeile:10 |Datum Behandlungsende HB LE darf nicht null sein"), Set.copyOf(u.meldungen()));
        assertEquals(StatusEnum.BEGINN, u.alle(QsEintrag.class).get(0).getStatus());
        assertEquals(1, u.alle(QsEintrag.class).size());
        assertEquals(1, u.alle(Partner.class).size());
        // A failed import writes no protocol entries at all.
        verify(u.protokoll, never()).protokolliereUIZugriff(anyString(), anyString(), anyString(), anyString(), any());
    }

    @Test
    void zeichensatzOhneRegelGibtDieEncodingMeldung() throws Exception {
        // UTF-32LE has no detection rule, so the import stops before reading lines.
        byte[] utf32 = csv("UTF-32LE", A_HB + "4562150375");

        FileUpload upload = importiere(utf32);

        assertEquals(List.of("Fehler bei dem Encoding: Es konnte kein Encoding gefunden werden"), u.meldungen());
        assertTrue(upload.isFehlerhaft());
        // Only the encoding message appears, with no line counts, and no entry is stored.
        assertEquals(List.of(), u.alle(QsEintrag.class));
    }
}
