package at.mimetor.tools.logging;

import java.io.Serializable;

import org.slf4j.Logger;

/**
 * Logger der Services: Debugging, Tracing (Beginn und Ende der Aufrufe, Fehler) und Performance-Monitoring.
 * Schreibt ueber SLF4J; Debugging auf DEBUG, Tracing und Monitoring auf INFO.
 */
public class SVLogger implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Logger logger;

    /**
     * Package-private: instances come from SVLoggerFactory.
     */
    SVLogger(final Logger logger) {
        this.logger = logger;
    }

    public void debugging(final String message) {
        logger.debug(message);
    }

    /**
     * @param format Text mit {} als Platzhalter fuer die Argumente
     */
    public void debugging(final String format, final Object... args) {
        // A Throwable as the last argument, with no placeholder left for it, is logged by SLF4J as
        // the exception.
        logger.debug(format, args);
    }

    public void tracing(final String message) {
        logger.info(message);
    }

    public void tracing(final String message, final Throwable throwable) {
        logger.info(message, throwable);
    }

    /**
     * @param duration Dauer in Millisekunden
     */
    public void monitoringPerformance(final String message, final long duration, final String serviceId) {
        // Arguments follow the placeholders: message "Suche", serviceId "S1", duration 42 give
        // "Suche [ServiceId=S1, Dauer=42 ms]".
        logger.info("{} [ServiceId={}, Dauer={} ms]", message, serviceId, duration);
    }
}
