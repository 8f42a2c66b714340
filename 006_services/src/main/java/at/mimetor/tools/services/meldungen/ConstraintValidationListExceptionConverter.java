/*
 * Converts a ConstraintValidationListException into one FEHLER Meldung for each
 * ConstraintValidationItem, keeping the order of the list. Id and text are copied straight from
 * each item, with no fallback to the DefaultsHandler, so an item with a null id passes that null
 * on to its Meldung.
 */
package at.mimetor.tools.services.meldungen;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.errorhandling.domain.ConstraintValidationItem;
import at.mimetor.tools.errorhandling.domain.ConstraintValidationListException;
import at.mimetor.tools.keyvalue.StringKeyValue;
import at.mimetor.tools.messages.v4.Meldung;
import at.mimetor.tools.messages.v4.Meldungen;
import at.mimetor.tools.messages.v4.MeldungsKategorie;
import at.mimetor.tools.messages.v4.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.enterprise.context.ApplicationScoped;

/**
 * Eine List von Bulkvalidation-Fehlern soll in viele Meldungen umgerechnet werden
 */
@ApplicationScoped
public class ConstraintValidationListExceptionConverter extends TA3JApplicationExceptionToMeldungenConverter {

    public ConstraintValidationListExceptionConverter() {
        super(ConstraintValidationListException.class);
    }

    @Override
    public Meldungen convert(TA3JApplicationException fehler) {
        Meldungen meldungen = new Meldungen();

        // Throws ClassCastException for a fehler of any other type; an empty list returns
        // Meldungen without entries.
        ListIterator<ConstraintValidationItem> iter = ((ConstraintValidationListException) fehler).getConstraintFehlerList().listIterator();
        while (iter.hasNext()) {
            ConstraintValidationItem item = iter.next();
            Meldung meldung = new Meldung();
            meldung.setId(item.id);
            meldung.setText(item.message);
            meldung.setKategorie(MeldungsKategorie.FEHLER);
            List<Parameter> parameterList = new ArrayList<>();
            // Each key/value pair of the item becomes a Parameter, in its original order.
            for (StringKeyValue param : item.params) {
                parameterList.add(new Parameter(param.getKey(), param.getValue()));
            }
            // setParameter is skipped when the item has no params, so the Meldung's parameter
            // field keeps whatever value Meldung itself starts with.
            if (!parameterList.isEmpty()) {
                meldung.setParameter(parameterList);
            }
            meldungen.addMeldung(meldung);
        }

        return meldungen;
    }
}
