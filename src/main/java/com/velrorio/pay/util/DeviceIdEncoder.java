package com.velrorio.pay.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding (MD5, lower-case hex) of identifiers: the device id sent in the headers and the ID-card
 * number that the server keeps for a known user.
 */
public class DeviceIdEncoder {

    /**
     * A null value is hashed as the text "null". The output is always 32 lower-case hex digits.
     */
    public static String encode(String value) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as unsigned. %032x keeps leading zeros.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
