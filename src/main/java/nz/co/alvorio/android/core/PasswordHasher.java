/*
 * Hashes and checks passwords with PBKDF2-HMAC-SHA1, storing the iteration count, salt and derived
 * key in one colon-separated string with hex fields. hashPassword draws a fresh salt and records
 * its count in the first field. verifyPassword parses the three fields, derives a key of the
 * stored length from the same salt and count, and compares it with the stored key.
 */
package nz.co.alvorio.android.core;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import strings.StringConcat;

public final class PasswordHasher {

    // readDetails has the form "iterations:saltHex:hashHex"; the comparison runs in constant time.
    public final static boolean verifyPassword(String password, String readDetails) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // A string with fewer than three fields throws ArrayIndexOutOfBoundsException, and a
        // non-numeric first field throws NumberFormatException.
        String[] parts = readDetails.split(":");
        int iterations = Integer.parseInt(parts[0]);
        byte[] salt = hexToBytes(parts[1]);
        byte[] hash = hexToBytes(parts[2]);
        // The key length in bits follows the stored hash, so 24 stored bytes request 192 bits.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, hash.length * 8);
        byte[] expected = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        // Starting from the length difference makes keys of unequal length fail, even though the
        // loop compares only their common prefix.
        int diff = hash.length ^ expected.length;
        for (int i = 0; i < hash.length && i < expected.length; i++) {
            diff |= hash[i] ^ expected[i];
        }
        return diff == 0;
    }

    public final static byte[] hexToBytes(String hex) throws NoSuchAlgorithmException {
        // Two hex digits make one byte, and a trailing odd digit is dropped, so "abc" gives the
        // single byte 0xab.
        int length = hex.length() / 2;
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            result[i] = (byte) Integer.parseInt(hex.substring(index, index + 2), 16);
        }
        return result;
    }

    public final static String hashPassword(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] chars = password.toCharArray();
        SecureRandom random = new SecureRandom();
        // 24 random bytes of salt with 1300000 iterations (the count advised for PBKDF2-SHA1) and a
        // 192-bit key; the output starts with "1300000:" so verifyPassword reads back the same
        // count, and hashes stored with an earlier count still verify.
        byte[] salt = new byte[24];
        random.nextBytes(salt);
        PBEKeySpec spec = new PBEKeySpec(chars, salt, 1300000, 192);
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return "1300000:" + bytesToHex(salt) + ":" + bytesToHex(hash);
    }

    public static String bytesToHex(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        String hex = bi.toString(16);
        // BigInteger drops leading zero bytes, so the hex is padded back to two digits per byte;
        // for example, the bytes 0x00 0x0f give "f", which needs three leading zeros.
        int paddingLength = (bytes.length * 2) - hex.length();
        if (paddingLength > 0) {
            return String.format(StringConcat.wrap(paddingLength, "%0", "d"), new Object[]{0}) + hex;
        }
        return hex;
    }
}
