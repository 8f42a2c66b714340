/*
 * Checked exception that convertEntityToUnicode in this package throws when an "&#x" sequence has
 * no closing ";" or its digits are not valid hex. Each instance holds a message key, an optional
 * cause and optional extra values, and every constructor that takes one to three values wraps them
 * in an array and passes it to the constructor taking an Object array and a cause.
 */
package at.symerio.seucc.unicode.util;

public class InvalidEntityNotationException extends java.lang.Exception {
    
     /**
      * Stays null unless a constructor that takes extra values is used.
      */
     private Object[] arguments;
    
    public InvalidEntityNotationException() {
    }
    
   
    public InvalidEntityNotationException(java.lang.Throwable t) {
        super(t);
    }
    
    
    public InvalidEntityNotationException(java.lang.String key) {
      super(key);
    }
    
    
    public InvalidEntityNotationException(java.lang.String key, Object argument) {
      // A single value becomes a one-element array, and the cause is passed as null.
      this(key, new Object[] { argument }, null);
    }
    
    public InvalidEntityNotationException(java.lang.String key, Object firstArgument, Object secondArgument) {
      this(key, new Object[] { firstArgument, secondArgument }, null);
    }
    
    public InvalidEntityNotationException(java.lang.String key, Object firstArgument, Object secondArgument, Object thirdArgument) {
      this(key, new Object[] { firstArgument, secondArgument, thirdArgument }, null);
    }
    
    public InvalidEntityNotationException(java.lang.String key, java.lang.Throwable cause) {
      super(key, cause);
    }
    
    
    public InvalidEntityNotationException(java.lang.String key, Object argument, java.lang.Throwable cause) {
      this(key, new Object[] { argument }, cause);
    }

     public InvalidEntityNotationException(java.lang.String key, Object firstArgument, Object secondArgument, java.lang.Throwable cause) {
      this(key, new Object[] { firstArgument, secondArgument }, cause);
    }
    
    
    public InvalidEntityNotationException(java.lang.String key, Object firstArgument, Object secondArgument, Object thirdArgument, java.lang.Throwable cause) {
      this(key, new Object[] { firstArgument, secondArgument, thirdArgument }, cause);
    }
    
     public InvalidEntityNotationException (java.lang.String key, Object[] arguments, java.lang.Throwable cause) {
      super(key, cause);
      // Stores the given array reference as it is, without copying it.
      setArguments(arguments);
    }
    
    
    /**
     * Getter for property arguments.
     * @return Value of property arguments.
     */
    public Object[] getArguments() {
        // Returns the stored array itself, so a caller's changes show in this exception; it is
        // null when no values were given.
        return this.arguments;
    }

    /**
     * Setter for property arguments.
     * @param arguments New value of property arguments.
     */
    protected void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }
    
}
