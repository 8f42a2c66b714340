/*
 * Turns a BeanValidationException into Meldungen by creating one FEHLER Meldung for each
 * constraint violation in the wrapped ConstraintViolationException. Every Meldung gets the same
 * id, taken from the exception or, when that is blank, from the DefaultsHandler. Its text is the
 * violation's message, and it carries parameters that describe where the violation happened.
 */
package at.mimetor.tools.services.meldungen;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.errorhandling.domain.BeanValidationException;
import at.mimetor.tools.messages.v4.Meldung;
import at.mimetor.tools.messages.v4.Meldungen;
import at.mimetor.tools.messages.v4.MeldungsKategorie;
import at.mimetor.tools.messages.v4.Parameter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

/**
 * low-level Fehler von der Bean-Validation Implementation sollten hier in Fehlermeldung umgewandelt werden
 */
@ApplicationScoped
public class BeanValidationExceptionConverter extends TA3JApplicationExceptionToMeldungenConverter {

    public BeanValidationExceptionConverter() {
        super(BeanValidationException.class);
    }

    @Override
    public Meldungen convert(TA3JApplicationException fehler) {
        // A null or empty id falls back to getDefaultId(), which looks up BeanValidationException
        // (the class passed to the constructor), not the runtime class of fehler.
        String validationId = fehler.getId();
        if (validationId == null || "".equals(validationId)) {
            validationId = getDefaultId();
        }

        Meldungen meldungen = new Meldungen();

        // The cast throws ClassCastException for any fehler that is not a BeanValidationException;
        // an empty violation set gives Meldungen with no entries.
        ConstraintViolationException constraintViolationException = ((BeanValidationException) fehler).getCause();
        Iterator<ConstraintViolation<?>> iter = constraintViolationException.getConstraintViolations().iterator();
        while (iter.hasNext()) {
            ConstraintViolation<?> constraintViolation = iter.next();
            Meldung meldung = new Meldung();
            meldung.setKategorie(MeldungsKategorie.FEHLER);
            meldung.setId(validationId);
            meldung.setText(constraintViolation.getMessage());
            List<Parameter> parameterList = new ArrayList<>();
            // Parameters are added in the fixed order leafBean, propertyPath, rootBean,
            // invalidValue, each only when its source is non-null; both beans are reported by
            // class name, not by value, and the invalid value by its toString.
            if (constraintViolation.getLeafBean() != null) {
                parameterList.add(new Parameter("leafBean", constraintViolation.getLeafBean().getClass().getName()));
            }
            if (constraintViolation.getPropertyPath() != null) {
                parameterList.add(new Parameter("propertyPath", constraintViolation.getPropertyPath().toString()));
            }
            if (constraintViolation.getRootBean() != null) {
                parameterList.add(new Parameter("rootBean", constraintViolation.getRootBean().getClass().getName()));
            }
            if (constraintViolation.getInvalidValue() != null) {
                parameterList.add(new Parameter("invalidValue", constraintViolation.getInvalidValue().toString()));
            }
            // Unlike the other converters, this sets the list even when it is empty.
            meldung.setParameter(parameterList);
            meldungen.addMeldung(meldung);
        }

        return meldungen;
    }
}
