/*
 * Linear membership test on a Vector using the key's equals; it scans every element even after a
 * match, and the key must not be null.
 */
package at.esv.utils;

import java.util.Enumeration;
import java.util.Vector;

public class ObjectTools 
{   
    public static boolean isMemberOfVector(Object key, Vector vector)
    {
        boolean found = false;
        
        Enumeration enumeration=vector.elements();
        while(enumeration.hasMoreElements())
        {
            Object value = enumeration.nextElement(); 
            if (key.equals(value))
            {
                found=true;
            } 
        } 
        
        return found;
    }
}
