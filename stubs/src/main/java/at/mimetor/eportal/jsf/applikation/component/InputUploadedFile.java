/*
 * Platzhalter (stand-in) fuer eine Komponente des eportal-JSF-Frameworks, das nicht zu diesem Projekt gehoert.
 * Enthaelt nur, was die Anwendung aufruft.
 */
package at.mimetor.eportal.jsf.applikation.component;

import at.mimetor.eportal.jsf.applikation.api.UploadedFile;

import javax.faces.component.FacesComponent;
import javax.faces.component.html.HtmlInputFile;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.servlet.http.Part;

/**
 * Datei-Upload wie h:inputFile, dessen Wert aber ein {@link UploadedFile} statt eines {@link Part} ist.
 * In Facelets: {@code xmlns:ep="http://mimetor.at/eportal/jsf"} und
 * {@code <ep:inputFile value="#{bean.file}"/>} in einem Formular mit {@code enctype="multipart/form-data"}.
 */
@FacesComponent(value = InputUploadedFile.COMPONENT_TYPE, createTag = true, tagName = "inputFile", namespace = "http://mimetor.at/eportal/jsf")
public class InputUploadedFile extends HtmlInputFile {

    public static final String COMPONENT_TYPE = "at.mimetor.eportal.jsf.InputUploadedFile";

    @Override
    protected Object getConvertedValue(final FacesContext context, final Object newSubmittedValue) throws ConverterException {
        // der Renderer von h:inputFile liefert den Part, ohne gewaehlte Datei null
        Object value = super.getConvertedValue(context, newSubmittedValue);
        if (value instanceof Part) {
            return UploadedFile.of((Part) value);
        }
        return value;
    }
}
