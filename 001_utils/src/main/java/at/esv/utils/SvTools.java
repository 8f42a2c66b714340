package at.esv.utils;

/**
 * Some useful tools for dealing with "ÖSV"-stuff
 */

public class SvTools {

	/**
	 * check if the given string represents a valid VSNR
	 * a valid VSNR has 10 digits and its checksum has to be valid, too
	 * @param nummer the number that should get checked
	 * @return false if the string does not represent a VSNR
	 */
	public static boolean isVSNR (String nummer) {
		// A null argument throws NullPointerException here; anything but ten digits is rejected.
		if (!nummer.matches("[0-9]{10}"))
			return false;
		else {
			char[] vsnrchr = nummer.toCharArray();
			// Subtracting 48 (the code of '0') turns a digit character into its value, so '7'
			// becomes 7.
			int x1 = vsnrchr[0] - 48;
			int x2 = vsnrchr[1] - 48;
			int x3 = vsnrchr[2] - 48;
			// The fourth character is the check digit and is left out of the weighted sum below.
			int pruefziffer = vsnrchr[3] - 48;
			int x5 = vsnrchr[4] - 48;
			int x6 = vsnrchr[5] - 48;
			int x7 = vsnrchr[6] - 48;
			int x8 = vsnrchr[7] - 48;
			int x9 = vsnrchr[8] - 48;
			int x10 = vsnrchr[9] - 48;
			// Weights 3,7,9,5,8,4,2,1,6 apply to positions 1-3 and 5-10; for "1237010180" the sum
			// is 3+14+27+0+8+0+2+8+0 = 62, and 62 % 11 = 7 matches the check digit 7.
			int t_sum = ( (x1 * 3) + (x2 * 7) + (x3 * 9) + (x5 * 5) + (x6 * 8)
				+ (x7 * 4) + (x8 * 2) + (x9 * 1) + (x10 * 6) );
			// A remainder of 10 can never equal a single check digit, so any number whose sum
			// leaves 10 is always rejected.
			int rest = t_sum % 11;
			if (rest != pruefziffer)
				return false;
			return true;
		}
	}

    
    /**
     * checks if a vpnr-value is valid. A valid vpnr-value consists
     * of numbers and a dash and has the form ##-######
     * @param value the vpnr-value that should be checked
     * @return false if the vpnr-value is invalid, otherwise true
     */
    public static boolean isValidVpnr (String value) {
        // All positions are checked even after a failure; the result is the same as stopping at
        // the first mismatch.
        boolean valid=true;
        char[] chars=value.toCharArray();
        // Exactly nine characters are required: two digits, a dash at index 2, then six digits.
        if (value.length()==9) {
            if (!NumberUtil.isStrictlyNumeric(chars[0]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[1]))
                valid=false;
            if (chars[2] != '-')
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[3]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[4]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[5]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[6]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[7]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[8]))
                valid=false;
        } else {
            valid = false;
        }
        return valid;
    }

    
    /**
     * checks if a vpnr_kurz-value is valid. A valid vpnr_kurz value consists
     * of only numbers an has 6 digits
     * @param value the value that should be checked
     * @return false if the value is invalid, otherwise true
     */
    public static boolean isValidVpnrKurz (String value) {
        boolean valid=true;
        char[] chars=value.toCharArray();
        // Exactly six characters are required, each one a digit.
        if (value.length()==6) {
            if (!NumberUtil.isStrictlyNumeric(chars[0]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[1]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[2]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[3]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[4]))
                valid=false;
            if (!NumberUtil.isStrictlyNumeric(chars[5]))
                valid=false;
        } else {
            valid = false;
        }
        return valid;
    }
}
