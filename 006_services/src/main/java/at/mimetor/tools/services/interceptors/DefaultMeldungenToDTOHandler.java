/*
 * Writes a v4 Meldungen collection into a service response object. The target is chosen by runtime
 * type: a plain StandardResponse gets a field-by-field copy converted to the older Meldungen
 * classes, and a v4 StandardResponse takes the collection as is. Any other response is filled by
 * reflection. That path finds where its Meldungen live and learns the element, category and
 * parameter types from setter generics, then builds instances of those types. Reflection failures
 * and unmapped categories surface as InterceptorException.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.system.InterceptorException;
import at.mimetor.tools.logging.SVLogger;
import at.mimetor.tools.logging.cdi.SVLOGGER;
import at.mimetor.tools.messages.MeldungsKategorie;
import at.mimetor.tools.messages.Parameter;
import at.mimetor.tools.messages.v4.Meldungen;
import at.mimetor.tools.services.io.StandardResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

@ApplicationScoped
public class DefaultMeldungenToDTOHandler implements MeldungenToDTOHandler {
    @Inject
    @SVLOGGER
    private SVLogger logger;

    @Override
    public void setMeldungen(final Object response, Meldungen meldungen) {

        if (response instanceof StandardResponse) {
            setStandardResponseMeldungen((StandardResponse) response, meldungen);
        } else if (response instanceof at.mimetor.tools.services.io.v4.StandardResponse) {
            setStandardResponseMeldungen((at.mimetor.tools.services.io.v4.StandardResponse) response, meldungen);
        } else {
            setProjectSpecificResponseMeldungen(response, meldungen);
        }
    }

    /**
     * Builds one older Meldung per v4 Meldung, copying id, text and category and converting
     * parameters into name/value Parameter objects. The list then replaces the response's
     * Meldungen. Only FEHLER and SYSTEMFEHLER are mapped, and any other category aborts the whole
     * conversion.
     */
    public void setStandardResponseMeldungen(StandardResponse response, Meldungen meldungen) {
        at.mimetor.tools.messages.Meldungen meldungenV3 = new at.mimetor.tools.messages.Meldungen();
        List<at.mimetor.tools.messages.Meldung> meldungenV3List  = new ArrayList<>();

        for (at.mimetor.tools.messages.v4.Meldung meldungV4 : meldungen.getMeldungen()) {
            at.mimetor.tools.messages.Meldung meldungV3 = new at.mimetor.tools.messages.Meldung();
            meldungV3.setId(meldungV4.getId());
            meldungV3.setText(meldungV4.getText());

            switch (meldungV4.getKategorie()) {
                case FEHLER :
                    meldungV3.setKategorie(MeldungsKategorie.FEHLER);
                    break;
                case SYSTEMFEHLER :
                    meldungV3.setKategorie(MeldungsKategorie.SYSTEMFEHLER);
                    break;
                default :
                    throw new InterceptorException("MeldungKategorie konnte nicht zugeordnet werden");
            }

            // A null or empty parameter list leaves the Meldung's parameters unset rather than set
            // to an empty list.
            if (meldungV4.getParameter() != null && meldungV4.getParameter().size() > 0) {
                    List<Parameter> parameterV3 = new ArrayList<>();
                    for (at.mimetor.tools.messages.v4.Parameter parameterV4 : meldungV4.getParameter()) {
                        Parameter p = new Parameter(parameterV4.getName(), parameterV4.getWert());
                        parameterV3.add(p);
                    }

                meldungV3.setParameter(parameterV3);
            }
            meldungenV3List.add(meldungV3);
        }
        meldungenV3.addAll(meldungenV3List);
        response.setMeldungen(meldungenV3);
    }

    public void setStandardResponseMeldungen(at.mimetor.tools.services.io.v4.StandardResponse response, Meldungen meldungen) {
        response.setMeldungen(meldungen);
    }

    /**
     * Handles two response shapes. If getMeldungen() is declared to return a List or a supertype
     * such as Collection or Object, the response itself is the container. Otherwise
     * getMeldungen()'s return type is taken as a wrapper class. A fresh wrapper is made with its
     * no-argument constructor and set on the response, replacing any existing wrapper. Then the
     * container's list setter is found, and the element, category and parameter classes are taken
     * from its generic signature.
     */
    public void setProjectSpecificResponseMeldungen(Object response, Meldungen meldungen) {

        try {

            // getMethod only finds public methods, including inherited ones, so the response class
            // must expose a public no-argument getMeldungen.
            Method getMeldungenMethod = response.getClass().getMethod("getMeldungen");
            getMeldungenMethod.setAccessible(true);

            Class<?> getMeldungenReturnTypeClass = getMeldungenMethod.getReturnType();
            logger.debugging("using: " + getMeldungenReturnTypeClass.getName());


            Object meldungenContainer = null;
            // isAssignableFrom asks whether a List could be assigned to the declared return type.
            // A return type of ArrayList is therefore treated as a wrapper, not as a list.
            if (getMeldungenReturnTypeClass.isAssignableFrom(List.class)) {
                // Meldungen ganz oben
                logger.debugging("Meldungen ohne Wrapper");
                meldungenContainer = response;
            }  else {
                // meldungen wrapper
                logger.debugging("Meldungen mit Wrapper");
                Object meldungenWrapper = getMeldungenReturnTypeClass.newInstance();
                Method setMeldungenMethod = response.getClass().getMethod("setMeldungen", getMeldungenReturnTypeClass);
                setMeldungenMethod.setAccessible(true);
                setMeldungenMethod.invoke(response, meldungenWrapper);

                meldungenContainer = meldungenWrapper;
            }


            Method meldungenMethod = null;
            try {
                // setMeldungen(List) is tried first and setMeldungsListe(List) second. The
                // parameter must be declared as exactly java.util.List.
                meldungenMethod = meldungenContainer.getClass().getMethod("setMeldungen", List.class);
            } catch (NoSuchMethodException e) {
                // nop
            }
            if (meldungenMethod == null) {
                try {
                    meldungenMethod = meldungenContainer.getClass().getMethod("setMeldungsListe", List.class);
                } catch (NoSuchMethodException e) {
                    // nop
                }
            }

            if (meldungenMethod == null) {
                throw new InterceptorException("Konnte keine set Methode (setMeldungen, setMeldungsListe) in " + meldungenContainer.getClass().getName() + " finden.");
            }

            logger.debugging("using Meldungen setter:" + meldungenMethod.getName());
            meldungenMethod.setAccessible(true);

            // The list is raw because its element type is only known at runtime from the setter's
            // generic signature.
            ArrayList meldungenList = new ArrayList();
            Class<?> meldungClass = null;
            Class<?> parameterClass = null;
            Class<?> kategorieClass = null;

            Method setParameterMethod = null;
            Method setKategorieMethod = null;
            Method setTextMethod = null;
            Method setIdMethod = null;

            // Reflection to find properties

            Type[] meldungTypes = meldungenMethod.getGenericParameterTypes();
            if (meldungTypes[0] instanceof ParameterizedType) {

                ParameterizedType type = (ParameterizedType) meldungTypes[0];

                // The element type must be a plain class, for example List<MyMeldung>. A wildcard
                // or type variable argument would fail this cast.
                meldungClass = (Class<?>) type.getActualTypeArguments()[0];
                logger.debugging("using: " + meldungClass.getName());

                Method[] meldungMethods = meldungClass.getMethods();
                // All setters are found in one pass over the element class's public methods. If
                // several overloads share a name, the last one seen in getMethods() order is kept.
                for (Method method : meldungMethods) {

                    if ("setKategorie".equals(method.getName())) {
                        kategorieClass = method.getParameterTypes()[0];
                        setKategorieMethod = method;
                    }

                    if ("setParameter".equals(method.getName())) {

                        // setParameter must take a parameterized list, whose element class becomes
                        // the type built for each Parameter.
                        ParameterizedType parameterListType = (ParameterizedType)method.getGenericParameterTypes()[0];
                        parameterClass = (Class<?>) parameterListType.getActualTypeArguments()[0];
                        setParameterMethod = method;
                    }

                    if ("setId".equals(method.getName()) || "setID".equals(method.getName())) {
                        // Some Services have an ID property
                        setIdMethod = method;
                    }

                    if ("setText".equals(method.getName())) {
                        setTextMethod = method;
                    }
                }
            } else {
                throw new InterceptorException("MeldungTyp nicht instanceOf ParameterizedType: " + meldungTypes[0].getTypeName());
            }

            // Only kategorie and parameter setters are checked here; the text setter must also
            // exist, or the setAccessible call below fails. The id setter is optional.
            if (parameterClass == null || kategorieClass == null) {
                throw new InterceptorException("setKategorie oder setParameter Methode in {} nicht gefunden", meldungClass.getName());
            }

            setParameterMethod.setAccessible(true);
            setKategorieMethod.setAccessible(true);
            setTextMethod.setAccessible(true);
            if (setIdMethod != null) {
                setIdMethod.setAccessible(true);
            }

            Object kategorieFehler = null;
            Object kategorieSystemFehler = null;

            // The category setter's parameter type is taken as an enum. Its constants are matched
            // by name, so a project enum needs constants named FEHLER and SYSTEMFEHLER. A missing
            // one stays null, and null is then passed to setKategorie.
            Object[] kategorieEnums = kategorieClass.getEnumConstants();
            for (int i = 0; i < kategorieEnums.length; i++) {
                if ("FEHLER".equals(((Enum) kategorieEnums[i]).name())) {
                    kategorieFehler = kategorieEnums[i];
                }
                if ("SYSTEMFEHLER".equals(((Enum) kategorieEnums[i]).name())) {
                    kategorieSystemFehler = kategorieEnums[i];
                }
            }


            for (at.mimetor.tools.messages.v4.Meldung meldung : meldungen.getMeldungen()) {
                // Each Meldung class, and each parameter class below, needs an accessible
                // no-argument constructor for newInstance.
                final Object meldungRefl = meldungClass.newInstance();

                // Null id or text is not written, leaving the target's default; nor is an id
                // for a Meldung class without id setter.
                if (meldung.getId() != null && setIdMethod != null) {
                    setIdMethod.invoke(meldungRefl, meldung.getId());
                }

                if (meldung.getText() != null) {
                    setTextMethod.invoke(meldungRefl, meldung.getText());
                }

                // As in the typed conversion, only FEHLER and SYSTEMFEHLER are supported, and any
                // other category aborts the whole response.
                switch (meldung.getKategorie()) {
                    case FEHLER:
                        setKategorieMethod.invoke(meldungRefl, kategorieFehler);
                        break;
                    case SYSTEMFEHLER:
                        setKategorieMethod.invoke(meldungRefl, kategorieSystemFehler);
                        break;
                    default:
                        throw new InterceptorException("MeldungKategorie konnte nicht zugeordnet werden");
                }

                if (meldung.getParameter() != null && meldung.getParameter().size() > 0) {
                    List parameterList = new ArrayList();

                    for (at.mimetor.tools.messages.v4.Parameter parameter : meldung.getParameter()) {
                        final Object parameterRefl = parameterClass.newInstance();
                        // Parameter setters are looked up on every parameter object. They must be
                        // public setName(String) and setWert(String).
                        parameterRefl.getClass().getMethod("setName", String.class).invoke(parameterRefl, parameter.getName());
                        parameterRefl.getClass().getMethod("setWert", String.class).invoke(parameterRefl, parameter.getWert());

                        parameterList.add(parameterRefl);
                    }
                    setParameterMethod.invoke(meldungRefl, parameterList);
                }
                meldungenList.add(meldungRefl);
            }

            // The assembled list is set once, after all Meldungen are built, so a failure partway
            // leaves the container's list unchanged. If a wrapper was created, though, it is
            // already on the response.
            meldungenMethod.invoke(meldungenContainer, meldungenList);

        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            throw new InterceptorException("Error creating Meldungnen", e);
        }
    }
}
