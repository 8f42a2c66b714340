/*
 * Copies caller metadata from a service call's first argument into the injected ServiceContext. It
 * reads the transaction and application IDs, the system and processing modes, and the Bearbeiter
 * details. Two known request types, the plain StandardRequest and the v4 StandardRequest, are read
 * through their typed getters. Any other argument is read by reflection through zero-argument
 * public getters looked up by name, and the lookups are cached per runtime class. Mode enums
 * become their constant names. A reflective failure becomes an InterceptorException, while a
 * missing header or Bearbeiter just ends population early.
 */
package at.mimetor.tools.services.interceptors;

import at.mimetor.tools.errorhandling.system.InterceptorException;
import at.mimetor.tools.services.context.ServiceContext;
import at.mimetor.tools.services.io.Bearbeiter;
import at.mimetor.tools.services.io.StandardRequest;
import at.mimetor.tools.services.io.StandardRequestHeader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.interceptor.InvocationContext;

public abstract class BasicServiceContextPopulatingHandler implements ServiceContextPopulatingHandler {

    /**
     * Cache of each runtime class's candidate getters, filled on first lookup. It is a
     * ConcurrentHashMap so that concurrent calls can share it.
     */
    private final ConcurrentHashMap<Class<?>, List<Method>> readMethodsForType = new ConcurrentHashMap<>();

    @Inject
    private ServiceContext svcCtx;

    /**
     * Reads a property by getter name and keeps it only if it is a String or an Enum. Any other
     * value, such as a number, comes back as null.
     */
    private String getString(final Object instance, final String name)
                    throws ReflectiveOperationException {
        return toString(getObject(instance, name));
    }

    /**
     * Enums map to their constant name and Strings pass through. Everything else, null included,
     * maps to null, so the context field is cleared rather than filled with a toString() form.
     */
    private static String toString(final Object value) {
        if (value instanceof Enum) {
            return toString((Enum<?>) value);
        } else if (value instanceof String) {
            return (String) value;
        } else {
            return null;
        }
    }

    private static String toString(final Enum<?> value) {
        return value != null ? value.name() : null;
    }

    /**
     * Calls the named getter on the instance and returns its raw result. The instance must be
     * non-null because its runtime class picks the getter list.
     */
    private Object getObject(final Object instance, final String name)
                    throws ReflectiveOperationException {
        final Method readMethod = getReadMethod(instance.getClass(), name);
        return readMethod.invoke(instance);
    }

    private Method getReadMethod(final Class<?> type, final String name)
                    throws NoSuchMethodException {
        // The getter list is built once per class and reused for every later name lookup on that
        // class.
        final List<Method> readMethods = readMethodsForType.computeIfAbsent(type, t -> getReadMethods(t));
        for (final Method readMethod : readMethods) {
            // Names match case-insensitively, so a lookup of "getTransaktionsId" also finds a
            // method declared as getTransaktionsID. The first match in getMethods() order wins.
            if (name.equalsIgnoreCase(readMethod.getName())) {
                return readMethod;
            }
        }
        final String message = MessageFormat.format("Missing read method ''{0}'' on type ''{1}''", name, type.getName());
        throw new NoSuchMethodException(message);
    }

    /**
     * Keeps every public method with no parameters and a non-void return. Inherited ones such as
     * getClass and hashCode are included, which is harmless because lookups go by name.
     */
    private List<Method> getReadMethods(final Class<?> type) {
        List<Method> readMethods = new ArrayList<>();

        Method[] methods = type.getMethods();
        for (Method method : methods) {
            int parameterCount = method.getParameterCount();

            if (parameterCount <= 0) {
                // geignete Method hat 0 Parameter
                Class<?> returnType = method.getReturnType();
                if (!returnType.equals(Void.TYPE) && Modifier.isPublic(method.getModifiers())) {
                    readMethods.add(method);
                }
            }
        }
        return readMethods;
    }

    @Override
    public void populateStandardRequestHeaderProperties(final InvocationContext invCtx) {
        final Object[] parameters = invCtx.getParameters();
        // A call with no arguments leaves the context untouched.
        if (parameters == null || parameters.length == 0) {
            return;
        }

        // Only the first argument is treated as the request, and any later arguments are ignored.
        final Object request = parameters[0];

        if (request instanceof StandardRequest) {

            StandardRequestHeader header = ((StandardRequest) request).getHeader();

            if (header == null) {
                return;
            }

            // These four values are set before the Bearbeiter check, so they stay set even when
            // the Bearbeiter is absent.
            svcCtx.setTransaktionsId(header.getTransaktionsID());
            svcCtx.setClientApplikationsId(header.getApplikationsID());
            svcCtx.setClientSystemmodus(toString(header.getSystemmodus()));
            svcCtx.setClientVerarbeitungsmodus(toString(header.getVerarbeitungsmodus()));

            Bearbeiter bearbeiter = header.getBearbeiter();

            if (bearbeiter == null) {
                return;
            }

            svcCtx.setBearbeiterId(bearbeiter.getBearbeiterID());
            svcCtx.setBearbeiterBenutzerkreis(bearbeiter.getBenutzerkreis());
            svcCtx.setBearbeiterTraegerId(bearbeiter.getTraegerID());
            svcCtx.setBearbeiterMeldendeStelle(bearbeiter.getMeldendeStelle());
            svcCtx.setBearbeiterOrgeinheitId(bearbeiter.getOrgeinheitID());
            svcCtx.setBearbeitungsgrund(bearbeiter.getBearbeitungsgrund());
        } else if (request instanceof at.mimetor.tools.services.io.v4.StandardRequest) {

            at.mimetor.tools.services.io.v4.StandardRequestHeader header = ((at.mimetor.tools.services.io.v4.StandardRequest) request).getHeader();

            if (header == null) {
                return;
            }

            svcCtx.setTransaktionsId(header.getTransaktionsID());
            svcCtx.setClientApplikationsId(header.getApplikationsID());
            svcCtx.setClientSystemmodus(toString(header.getSystemmodus()));
            svcCtx.setClientVerarbeitungsmodus(toString(header.getVerarbeitungsmodus()));

            at.mimetor.tools.services.io.v4.Bearbeiter bearbeiter = header.getBearbeiter();

            if (bearbeiter == null) {
                return;
            }

            svcCtx.setBearbeiterId(bearbeiter.getBearbeiterID());
            svcCtx.setBearbeiterBenutzerkreis(bearbeiter.getBenutzerkreis());
            svcCtx.setBearbeiterTraegerId(bearbeiter.getTraegerID());
            svcCtx.setBearbeiterMeldendeStelle(bearbeiter.getMeldendeStelle());
            svcCtx.setBearbeiterOrgeinheitId(bearbeiter.getOrgeinheitID());
            svcCtx.setBearbeitungsgrund(bearbeiter.getBearbeitungsgrund());
        } else {
            // Fallback for request wrappers of other types. The same properties are fetched
            // through getters found by name, and a value that is neither a String nor an Enum is
            // stored as null.
            try {
                /*
                 * RequestWrapper
                 */

                final Object header = getObject(request, "getHeader");
                if (header == null)
                    return;
                svcCtx.setTransaktionsId(getString(header, "getTransaktionsId"));
                svcCtx.setClientApplikationsId(getString(header, "getApplikationsId"));
                svcCtx.setClientSystemmodus(getString(header, "getSystemmodus"));
                svcCtx.setClientVerarbeitungsmodus(getString(header, "getVerarbeitungsmodus"));

                final Object bearbeiter = getObject(header, "getBearbeiter");

                if (bearbeiter == null)
                    return;
                svcCtx.setBearbeiterId(getString(bearbeiter, "getBearbeiterId"));
                svcCtx.setBearbeiterBenutzerkreis(getString(bearbeiter, "getBenutzerkreis"));
                svcCtx.setBearbeiterTraegerId(getString(bearbeiter, "getTraegerId"));
                svcCtx.setBearbeiterMeldendeStelle(getString(bearbeiter, "getMeldendeStelle"));
                svcCtx.setBearbeiterOrgeinheitId(getString(bearbeiter, "getOrgeinheitId"));
                svcCtx.setBearbeitungsgrund(getString(bearbeiter, "getBearbeitungsgrund"));
            } catch (ReflectiveOperationException roe) {
                // A missing getter or a failing invocation is reported together with the request's
                // class name.
                throw new InterceptorException(
                                "Konnte StandardRequestHeader nicht befüllen: " + request.getClass().getName(), roe);
            }
        }

    }

}
