/* Stand-in for the outside library at.letto.tools, which cannot be had: MD5 hashes. */
package at.letto.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ENCRYPT {

    /** MD5 as 32 hex digits */
    public static String md5(byte[] data) {
        return String.format("%032x", new BigInteger(1, digest(data)));
    }

    /** the old password hash: MD5 in hex without leading zeros */
    public static String md5falsch(String s) {
        return new BigInteger(1, digest(s.getBytes(StandardCharsets.UTF_8))).toString(16);
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
