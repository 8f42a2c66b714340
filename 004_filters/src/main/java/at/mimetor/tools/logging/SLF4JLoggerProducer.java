package at.mimetor.tools.logging;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Erzeugt die mit {@link SLF4J} injizierten Logger; jede Klasse bekommt den Logger mit ihrem Namen.
 */
@ApplicationScoped
public class SLF4JLoggerProducer {

    @Produces
    @SLF4J
    public Logger produceLogger(final InjectionPoint injectionPoint) {
        // getMember() is the injected field, method or constructor. Its declaring class names the
        // logger.
        return LoggerFactory.getLogger(injectionPoint.getMember().getDeclaringClass());
    }
}
