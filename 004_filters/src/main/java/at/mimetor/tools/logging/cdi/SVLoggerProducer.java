package at.mimetor.tools.logging.cdi;

import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.SVLoggerFactory;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

/**
 * Erzeugt die mit {@link SVLOGGER} injizierten SVLogger; jede Klasse bekommt den Logger mit ihrem Namen.
 */
@ApplicationScoped
public class SVLoggerProducer {

    @Produces
    @SVLOGGER
    public SVLogger produceSVLogger(final InjectionPoint injectionPoint) {
        // Named after the class that declares the injected member, as in SLF4JLoggerProducer.
        return SVLoggerFactory.getSVLogger(injectionPoint.getMember().getDeclaringClass());
    }
}
