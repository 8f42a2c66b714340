/*
 * Computes SHA-1 digests of byte arrays, either raw (20 bytes) or Base64-encoded on top of the raw
 * digest.
 */
package at.esv.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.axis.encoding.Base64;

public class PkiUtil {

    public static byte[] computeDigest(byte[] mybytes) {

        MessageDigest sha1;
        byte[] hashBytes = null;

        try {
            sha1 = MessageDigest.getInstance("SHA-1");
            hashBytes = sha1.digest(mybytes);
        } catch (NoSuchAlgorithmException e) {
            // If SHA-1 is unavailable, the stack trace is printed and null is returned instead of
            // an exception.
            e.printStackTrace();
        }

        return hashBytes;
    }
    
    public static String computeDigestBase64(byte[] mybytes) {

        byte[] result = computeDigest(mybytes);
        // The 20 digest bytes encode to 28 Base64 characters.
        return Base64.encode(result);
    }
}
