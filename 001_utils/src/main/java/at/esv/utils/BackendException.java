package at.esv.utils;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exceptionklasse, die es erl ubt, eine andere Exception zu kapseln und damit
 * den Unterschied zwischen System- und Anwendungsfehlern zu markieren. Ebenso
 * kapselt diese Klasse alle von der Datenzugriffsschicht ausgel sten Exceptions
 * (z.B. um verlocken von SQLExceptions zu vermeiden).
 */
public class BackendException extends Exception {

    /**
     * Der Verweis auf das gekapselte Exception Objekt.
     */
    private Throwable wrapped;

    /**
     * Constructs an instance of <code>BackendException</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public BackendException(String msg) {
        super(msg);
    }

    /**
     * Constructs an instance of <code>BackendException</code> with the specified detail message and wrapped exception.
     *
     * @param msg the detail message.
     * @param wrapped the wrapped exception.
     */

    public BackendException(String msg, Throwable wrapped) {
        super(msg);
        this.wrapped = wrapped;
    }

    /**
     * Constructs an instance of <code>BackendException</code> with a wrapped exception and no msg.
     *
     * @param wrapped the wrapped exception.
     */

    public BackendException(Throwable wrapped) {
    	super();
        this.wrapped = wrapped;
    }

    /**
     * Liefert den Verweis auf das gekapselte Exception-Objekt.
     *
     * @return Das gekapselte Exception-Objekt oder null wenn kein Objekt
     *      gekapselt wurde.
     */
    public Throwable getWrapped() {
        return wrapped;
    }


    public void printStackTrace() {
        this.printStackTrace(System.err);
    }


    public void printStackTrace (PrintStream s) {
        super.printStackTrace(s);
        if (getWrapped() != null) {
            s.println("***************************************************");
            s.println("CAUSED BY:");
            s.println("***************************************************");
            getWrapped().printStackTrace(s);
            s.println("***************************************************");
        }
    }

    public void printStackTrace (PrintWriter s) {
        super.printStackTrace(s);
        if (getWrapped() != null) {
            s.println("***************************************************");
            s.println("CAUSED BY:");
            s.println("***************************************************");
            getWrapped().printStackTrace(s);
        }
    }
}
