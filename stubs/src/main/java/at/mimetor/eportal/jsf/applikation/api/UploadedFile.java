/*
 * Platzhalter (stand-in) fuer eine Klasse des eportal-JSF-Frameworks, das nicht zu diesem Projekt gehoert.
 * Enthaelt nur, was die Anwendung aufruft.
 */
package at.mimetor.eportal.jsf.applikation.api;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.Part;

/**
 * Eine hochgeladene Datei.
 */
public interface UploadedFile {

    /**
     * @return Dateiname, wie ihn der Browser gesendet hat
     */
    String getName();

    String getContentType();

    InputStream getInputStream() throws IOException;

    /**
     * Macht aus dem {@link Part}, den der Datei-Upload von JSF liefert, eine hochgeladene Datei.
     *
     * @param part Teil des multipart-Requests, darf nicht null sein
     * @return hochgeladene Datei, die aus dem Part liest
     */
    static UploadedFile of(final Part part) {
        return new UploadedFile() {
            @Override
            public String getName() {
                return part.getSubmittedFileName();
            }

            @Override
            public String getContentType() {
                return part.getContentType();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return part.getInputStream();
            }
        };
    }
}
