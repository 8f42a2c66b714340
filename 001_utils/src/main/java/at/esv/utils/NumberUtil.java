/*
 * Character checks for digit strings and comma-decimal values, plus zero padding. The pattern
 * check reads '0' as any digit and ',' as a literal comma. verifyNachkommateil counts the
 * characters after the first comma through StringFactory.FRight.
 */
package at.esv.utils;

public class NumberUtil 
{
    /**
     * Returns false at the first character outside '0'..'9': "12a4" fails at index 2. An empty
     * string passes, and a null value throws NullPointerException.
     */
    public static boolean isStrictlyNumeric(String value)
    {
        boolean result = true;
        
        char[] chars = value.toCharArray();
        
        for (int i=0; (i<chars.length) && (result); i++)
        {
            char mychar = chars[i];
            if ((mychar<'0') || (mychar>'9'))
            {
                result=false;
            }
        }
        
        return result;
    }
    
    public static boolean isStrictlyNumeric(char mychar)
    {
        boolean result = true;
        
        if ((mychar<'0') || (mychar>'9'))
        {
            result=false;
        }
        
        return result;
    }
    
    /**
     * Accepts digits, commas and dots in any number and order, so "1.2,3" and ",," both pass, and
     * so does an empty string.
     */
    public static boolean isStrictlyNumericWithComma(String value)
    {
        boolean result = true;
        
        char[] chars = value.toCharArray();
        
        for (int i=0; (i<chars.length) && (result); i++)
        {
            char mychar = chars[i];
            if ( 
                    ((mychar<'0') || (mychar>'9')) && ((mychar!=',')) && ((mychar!='.'))
               )
            {
                result=false;
            }
        }
        
        return result;
    }
    
    /**
     * Prepends one zero per missing character: ("42", 5) gives "00042". A value already at or
     * above length comes back unchanged and is never cut.
     */
    public static String padLeadingZeros(String value, int length)
    {
        if (value.length()<length)
        {
            int numberChars = length-value.length();
            
            for (int i=0; i<numberChars; i++)
            {
                value = "0"+value;
            }
        }
        
        return value;
    }
    
    /**
     * Both strings must have the same length. A '0' in the pattern needs a digit and a ',' needs a
     * comma; any other pattern character accepts anything. "12,5" against "00,0" matches, "1a,5"
     * does not.
     */
    public static boolean matchAgainstPattern(String value, String pattern)
    {
        boolean result = true;
        boolean skipNachkomma = false;
        
        if (value.length()==pattern.length())
        {
            char[] mychars = value.toCharArray();
            char[] patternchars = pattern.toCharArray();
            for (int i=0; (i<patternchars.length) && (result) && (!skipNachkomma); i++)
            {
                char patternchar = patternchars[i];
                char mychar = mychars[i];
                
                if (patternchar=='0')
                {
                    if ( (mychar<'0') || (mychar>'9') )
                    {
                        result=false;
                    }
                }
                else if (patternchar==',')
                {
                    if (mychar!=',')
                    {
                        result=false;
                    }
                }
            }
        }
        else
        {
            result=false;
        }
        
        return result;
    }
    
    /**
     * True unless the value has more characters after its first comma than the pattern: "3,125"
     * against "00,00" gives 3 > 2, so false. A value without a comma counts as zero places and
     * passes.
     */
    public static boolean verifyNachkommateil(String value, String pattern)
    {
        boolean result = true;
        
        String nachkommaPattern = StringFactory.FRight(pattern,",");
        int nachkommaPatternStellen = nachkommaPattern.length();
        String nachkommaValue   = StringFactory.FRight(value,",");
        int nachkommaValueStellen   = nachkommaValue.length();
        
        if (nachkommaValueStellen>nachkommaPatternStellen)
        {
            result = false;
        }
        
        return result;
    }
}
