/*
 * Wraps DES in CBC mode with PKCS5 padding and pairs it with the Base64 class, so ciphertext
 * travels as text. The string methods delegate to the key-and-bytes methods: encrypt
 * Base64-encodes the cipher output, and decrypt runs Base64.decode first. Failures never
 * propagate; they are logged through PayLogUtils and returned as an empty string or null.
 */
package com.dalsaria.dangbeipaysdknew.image;

import com.dalsaria.dangbeipaysdknew.http.PayLogUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    public static String decrypt(String data) {
        try {
            String result;
            result = "";
            byte[] decodeBase64;
            byte[] finalData;

            if ((System.getProperty("os.name") != null)
                    && ((System.getProperty("os.name").equalsIgnoreCase("sunos"))
                    || (System.getProperty("os.name").equalsIgnoreCase("linux")))) {

                decodeBase64 = Base64.decode(data);
                finalData = decrypt("", decodeBase64);
            } else {
                decodeBase64 = Base64.decode(data);
                finalData = decrypt("", decodeBase64);
            }
            // new String uses the platform default charset, matching getBytes() in
            // encrypt(String). If the byte-level decrypt returned null, this line throws and the
            // catch returns an empty string.
            result = new String(finalData);
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any failure in key setup or decryption, such as a wrong key or corrupted padding, is logged
     * and reported as a null return rather than an exception.
     */
    public static byte[] decrypt(String key, byte[] rawData) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec deskey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(deskey);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            // Mode 2 is Cipher.DECRYPT_MODE. Key and IV must match those used when encrypting,
            // since CBC chains every block from the IV.
            cipher.init(2, securekey, iv);
            return cipher.doFinal(rawData);
        } catch (Exception e) {
            e.printStackTrace();
            PayLogUtils.d( "decode Exception : " + e.toString());
        }

        return null;
    }

    /**
     * Uses the default charset for the plaintext bytes, so decrypt(String) restores the text only
     * when both sides share that charset.
     */
    public static String encrypt(String data) {
        return encrypt("", data.getBytes());
    }

    public static String encrypt(String key, byte[] adata) {
        try {
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(keySpec);

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKey, iv);

            byte[] cipherData = cipher.doFinal(adata);

            // The Base64 text contains a space after every 60 characters, which Base64.decode
            // skips.
            return Base64.encode(cipherData);
        } catch (Exception e) {
            e.printStackTrace();
            PayLogUtils.d("encode Exception : " + e.toString());
        }
        // Padded ciphertext is never empty, so an empty return always means encryption failed.
        return "";
    }
}
