package at.symerio.seucc.unicode.zpv;

import java.nio.charset.Charset;

/**
 * Implementations check whether text contains only characters allowed by ITS-Formal-Richtlinie1/3
 * for the charsets they support.
 */
public interface IZeichensatzPruefer {

    /**
     * Der Methode wird der Inhalt einer Datei als String übergeben und es muss
     * geprüft werden, ob in der Datei zeichen des ZPV auf
     * ITS-Formal-Richtlinie1/3 vorkommen.
     * 
     * @param dateiinhalt Dateiinhalt als String
     * @return true wenn alle Zeichen des Strings in der Formal-Richtlinie1/3 vorkommen,
     *         false wenn Zeichen nicht in der Formal-Richtlinie1/3 vorkommen.
     */
    boolean pruefe(String dateiinhalt);

    /**
     * Diese Methode muss - ähnlich wie pruefe - den Dateiinhalt prüfen. Zusätzlich wird diese 
     * Methode direkt an die Implementierung delegiert.
     * Zurückgegeben wird ein int[], das für jedes Zeichen des Inputs eine int Zahl enthält.
     * Diese ist 0, wenn das Zeichen Zeichen der Formal-Richtlinie1/3 entspricht und 1, wenn das
     * Sonderzeichen ist.
     * @param dateiinhalt Dateiinhalt als String
     * @return int-Array mit 0 oder 1 eintragen, je nach Gültigkeit des Zeichens.
     */
    int[] fehlerhaftePositionen(String dateiinhalt);
    
    /**
     * Die implementierenden Klassen müssen die Charsets zurückgeben, die sie unterstützen.
     * @return Ein Array mit den unterstützten Charsets.
     */
    Charset[] unterstuetzteCharsets();

}
