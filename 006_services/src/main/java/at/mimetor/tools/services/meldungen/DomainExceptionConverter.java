/*
 * Maps one exception to exactly one FEHLER Meldung. It prefers the exception's own id, message and
 * params, and uses configured defaults only when the id or message is blank. It is registered for
 * DomainException.
 */
package at.mimetor.tools.services.meldungen;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.keyvalue.StringKeyValue;
import at.mimetor.tools.messages.v4.Meldung;
import at.mimetor.tools.messages.v4.Meldungen;
import at.mimetor.tools.messages.v4.MeldungsKategorie;
import at.mimetor.tools.messages.v4.Parameter;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class DomainExceptionConverter extends TA3JApplicationExceptionToMeldungenConverter {

    public DomainExceptionConverter() {
        super(DomainException.class);
    }

    @Override
    public Meldungen convert(TA3JApplicationException fehler) {
        Meldung meldung = new Meldung();
        meldung.setKategorie(MeldungsKategorie.FEHLER);
        // Empty and null are treated alike. For a fehler of class DataLockException with no id,
        // DefaultDefaultsHandler yields FF0001; for an unregistered class the lookup returns null,
        // and the DomainException default FF0000 is used.
        if (fehler.getId() != null && !"".equals(fehler.getId())) {
            meldung.setId(fehler.getId());
        } else {
            // Default der konkreten Fehlerklasse, sonst der allgemeine Default
            String defaultId = getDefaultId(fehler.getClass());
            if (defaultId == null) {
                defaultId = getDefaultId();
            }
            meldung.setId(defaultId);
        }
        // The text follows the same two-step fallback, reading getMessage() first.
        if (fehler.getMessage() != null && !"".equals(fehler.getMessage())) {
            meldung.setText(fehler.getMessage());
        } else {
            // Default der konkreten Fehlerklasse, sonst der allgemeine Default
            String defaultText = getDefaultText(fehler.getClass());
            if (defaultText == null) {
                defaultText = getDefaultText();
            }
            meldung.setText(defaultText);
        }
        List<Parameter> parameterList = new ArrayList<>();
        // getParams() is iterated directly, so it must not be null; the parameter list is only set
        // when at least one param exists.
        for (StringKeyValue param : fehler.getParams()) {
            parameterList.add(new Parameter(param.getKey(), param.getValue()));
        }
        if (!parameterList.isEmpty()) {
            meldung.setParameter(parameterList);
        }

        Meldungen meldungen = new Meldungen();
        meldungen.addMeldung(meldung);

        return meldungen;
    }

}
