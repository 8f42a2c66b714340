/*
 * Converts a TA3JApplicationException into Meldungen by picking a converter that matches the
 * exception's class or its nearest registered superclass. At startup a fixed set of converter
 * beans is resolved from CDI and indexed by the exception class each one reports through
 * handles(). Each conversion then walks up the class hierarchy to find a converter and delegates
 * to it.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.TA3JApplicationException;
import at.mimetor.tools.errorhandling.system.InterceptorException;
import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.cdi.SVLOGGER;
import at.mimetor.tools.messages.v4.Meldungen;
import at.mimetor.tools.services.meldungen.BeanValidationExceptionConverter;
import at.mimetor.tools.services.meldungen.ConstraintValidationListExceptionConverter;
import at.mimetor.tools.services.meldungen.DomainExceptionConverter;
import at.mimetor.tools.services.meldungen.SystemExceptionConverter;
import at.mimetor.tools.services.meldungen.TA3JApplicationExceptionToMeldungenConverter;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

@ApplicationScoped
public class DefaultTA3JApplicationExceptionToMeldungenHandler implements TA3JApplicationExceptionToMeldungenHandler {

    /**
     * Key is the exception class a converter declares through handles(). It is built in init and
     * only read afterwards.
     */
    private Map<Class<? extends TA3JApplicationException>, TA3JApplicationExceptionToMeldungenConverter> converterMap;

    @Inject
    @Any
    private Instance<TA3JApplicationExceptionToMeldungenConverter> instances;

    @Inject
    @SVLOGGER
    SVLogger logger;

    @PostConstruct
    public void init(){
        converterMap = new HashMap<>();
        registerConverter(SystemExceptionConverter.class);
        registerConverter(DomainExceptionConverter.class);
        registerConverter(BeanValidationExceptionConverter.class);
        registerConverter(ConstraintValidationListExceptionConverter.class);
    }

    /**
     * Resolves the converter bean of the given class and indexes it under its handles() class. A
     * later registration with the same key replaces an earlier one, so the registration order in
     * init decides which converter wins.
     */
    public void registerConverter(Class<? extends TA3JApplicationExceptionToMeldungenConverter> converterClass) {
        TA3JApplicationExceptionToMeldungenConverter converter = instances.select(converterClass).get();
        if (converter == null){
            throw new InterceptorException("ConverterClass for {} not found.", converterClass.toString());
        }
        converterMap.put(converter.handles(), converter);
    }

    /**
     * Looks up the exact class first and otherwise recurses to the superclass, stopping at
     * TA3JApplicationException. For example, with converters only for DomainException, a subclass
     * of it resolves to that converter. The search returns null only if no class up to and
     * including TA3JApplicationException has a converter.
     */
    protected TA3JApplicationExceptionToMeldungenConverter getConverterFor(Class<? extends TA3JApplicationException> fehler){
        if (converterMap.get(fehler) == null){
            if (fehler.equals(TA3JApplicationException.class)){
                return null;
            } else {
                return getConverterFor((Class<? extends TA3JApplicationException>) fehler.getSuperclass());
            }
        } else {
            return converterMap.get(fehler);
        }
    }

    @Override
    public Meldungen convertTA3JApplicationExceptionToMeldungen(TA3JApplicationException fehler) {
        logger.debugging("convertTA3JApplicationExceptionToMeldungen forClass {}", fehler.getClass().getName());
        TA3JApplicationExceptionToMeldungenConverter converter = getConverterFor(fehler.getClass());

        // An exception with no converter anywhere in its hierarchy cannot be turned into
        // Meldungen, so the call fails with an InterceptorException.
        if (converter == null){
            throw new InterceptorException("Keinen Converter für {} gefunden.", fehler.getClass().getName());
        }

        logger.debugging("using converter {}", converter.getClass().getName());

        Meldungen meldungen = converter.convert(fehler);
        logger.debugging("created Meldungen {}", meldungen.toString());
        return meldungen;
    }
}
