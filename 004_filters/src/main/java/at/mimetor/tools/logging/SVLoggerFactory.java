/*
 * Creates a new SVLogger around the SLF4J logger named after the given class; the private
 * constructor means the class is used only through its static method.
 */
package at.mimetor.tools.logging;

import org.slf4j.LoggerFactory;

public final class SVLoggerFactory {

    private SVLoggerFactory() {
    }

    public static SVLogger getSVLogger(final Class<?> clazz) {
        return new SVLogger(LoggerFactory.getLogger(clazz));
    }
}
