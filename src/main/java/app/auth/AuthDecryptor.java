/*
 * Checks and decrypts an AES challenge given as hex. The first 16-byte block is decrypted in ECB
 * mode and compared with the expected bytes. Only when they match are the remaining blocks
 * decrypted in CBC mode and returned as hex; otherwise the result is null.
 */
package app.auth;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crc.hex.CrcHexUtil;

public class AuthDecryptor {
    private static final String TAG = "c.e.a.a.a.a.a";

    public AuthDecryptor() {
        Thread t = new Thread(new Runnable(){
            @Override
            public void run() {
                Log.i(TAG, "Not implemented");
            }
        });

        t.start();
    }

    /* Makes cryptographic calculations
     *
     * challenge : challenge (IV initial + challenge data in hex representation)
     * expected : bytes expected to be found in the decrypted first block of IV initial
     * key : AES key to be used (hex)
     *
     */
    public String verifyChallenge(String challenge, byte[] expected, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The hex key is decoded to raw bytes. AES accepts only 16, 24 or 32 bytes (32, 48 or 64
        // hex characters); any other length makes init throw InvalidKeyException.
        SecretKeySpec secret = new SecretKeySpec(CrcHexUtil.hexToBytes(key), "AES");
        // This stays null when the check fails, so a mismatched challenge yields null instead of
        // an exception.
        String returnMessage = null;
        // decrypt the first block using AES Cipher in ECB mode
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // The first 32 hex characters are exactly one 16-byte AES block. A shorter challenge
        // throws StringIndexOutOfBoundsException.
        String check = CrcHexUtil.bytesToHex(cipher.doFinal(CrcHexUtil.hexToBytes(challenge.substring(0, 32))));
        check = check.toLowerCase();
        // The match is a case-insensitive hex substring search anywhere in the decrypted block, so
        // an empty expected array matches every block.
        if (check.contains(CrcHexUtil.bytesToHex(expected).toLowerCase())) {
            // The IV is the still-encrypted first block, not its decryption.
            IvParameterSpec iv = new IvParameterSpec(CrcHexUtil.hexToBytes(challenge.substring(0, 32)));
            Cipher cipherCbc = Cipher.getInstance("AES/CBC/NoPadding");
            cipherCbc.init(Cipher.DECRYPT_MODE, secret, iv);
            // With NoPadding the remainder must be a multiple of 32 hex characters: 64 characters
            // decrypt as two blocks, while 40 throw IllegalBlockSizeException.
            byte[] solvedChallenge = cipherCbc.doFinal(CrcHexUtil.hexToBytes(challenge.substring(32)));
            String solved = CrcHexUtil.bytesToHex(solvedChallenge);
            returnMessage = solved;
        } else {
            Log.e(TAG, "Could not authenticate challenge");
        }

        return returnMessage;
    }
}
