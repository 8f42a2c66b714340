/*
 * Replaces any SystemException with one generic SYSTEMFEHLER Meldung built only from the defaults
 * for SystemException; the exception's own id, message and params are never copied. With
 * DefaultDefaultsHandler this gives id SY0000 and its generic system-error text.
 */
package at.mimetor.tools.services.meldungen;

import at.mimetor.tools.errorhandling.SystemException;
import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.messages.v4.Meldung;
import at.mimetor.tools.messages.v4.Meldungen;
import at.mimetor.tools.messages.v4.MeldungsKategorie;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class SystemExceptionConverter extends TA3JApplicationExceptionToMeldungenConverter {

    public SystemExceptionConverter() {
        super(SystemException.class);
    }

    @Override
    public Meldungen convert(TA3JApplicationException fehler) {
        Meldung meldung = new Meldung();
        meldung.setKategorie(MeldungsKategorie.SYSTEMFEHLER);
        meldung.setId(getDefaultId());
        meldung.setText(getDefaultText());

        Meldungen meldungen = new Meldungen();
        meldungen.addMeldung(meldung);

        return meldungen;
    }

}
