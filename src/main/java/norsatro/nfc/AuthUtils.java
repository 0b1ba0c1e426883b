package norsatro.nfc;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

public class AuthUtils {

    private static final  Logger LOG = Logger.getLogger("com.utils.Utils");

    /**
     * Creates a basic authentication string.
     *
     * @return printf("Basic " + Base64 encoded(username:SHA256(username+password)))
     */
    public static String createBasicAuth(String username, String password) throws NoSuchAlgorithmException {

        /* 1. Create SHA256 Hash of username + password */
        String concat = username + password;
        // Hashes username directly followed by password, with no separator between them.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // getBytes uses the platform default charset.
        byte[] hash = messageDigest.digest(concat.getBytes());
        LOG.info("Hash: " + hash);

        /* 2. Encode the hash into a String */
        String hexHash = toHex(hash);

        /* 3. Create the authentication String and encode it */
        String authStringEnc = Base64.encodeToString(new String(username + ":" + hexHash).getBytes(), Base64.NO_WRAP);

        /* 4. Add authorisation type to String */
        StringBuilder basicAuth = new StringBuilder();
        // Result is "Basic " plus Base64 of "username:<64 hex chars>", encoded with no line
        // breaks.
        basicAuth.append("Basic").append(" ").append(authStringEnc);

        return basicAuth.toString();
    }

    /**
     * Two lowercase hex digits per byte, high nibble first. For example, byte 0xAB (-85) gives
     * "ab". An empty array gives "".
     */
    public static String toHex(byte[] bytes) {
        char hexDigit[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        StringBuffer buf = new StringBuffer();
        for (int j = 0; j < bytes.length; j++) {
            // The mask drops the sign bits that >> copies into negative bytes.
            buf.append(hexDigit[(bytes[j] >> 4) & 0x0f]);
            buf.append(hexDigit[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }
}
