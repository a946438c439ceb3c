/*
 * Decrypts Base64 text with a DES cipher and encrypts data into Base64, building keys from string
 * bytes and an IvParameterSpec for each call. decrypt first decodes the input with Base64Coder,
 * then runs the cipher in decrypt mode and turns the plaintext into a String; UpdateInfoParser
 * passes every response through it.
 */
package com.dalsaria.update.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public DesCipher() {
    }

    //解密
    public static String decrypt(String code) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // decode is static, so the instance serves only as a qualifier; malformed Base64 surfaces
        // as a RuntimeException rather than as one of the declared exceptions.
        Base64Coder base = new Base64Coder();
        byte[] fromBase64Bytes = base.decode(code);
        byte[] iv;
        iv = "".getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec desKeySpec = new SecretKeySpec("".getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("");
        cipher.init(Cipher.DECRYPT_MODE, desKeySpec, ivSpec);
        // The cipher exceptions declared by doFinal reach the caller unchanged.
        byte[] decryedBytes = cipher.doFinal(fromBase64Bytes);
        // new String without a charset decodes the bytes with the platform default charset.
        return new String(decryedBytes);

    }

    //加密
    public static String encrypt(String message, byte[] key) throws Exception {
        try {
            // The key material comes from message, and the second parameter holds the bytes that
            // doFinal encrypts; DESKeySpec throws InvalidKeyException when given fewer than 8
            // bytes.
            DESKeySpec desKeySpec = new DESKeySpec(message.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("");
            byte[] iv;
            iv = "".getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, securekey, ivSpec);
            // The result goes through Base64Coder.encode, so long outputs contain a space after
            // every sixty characters.
            return Base64Coder.encode(cipher.doFinal(key));
        } catch (Exception e) {
            // Any failure is rethrown as a plain Exception with the original as its cause.
            throw new Exception(e);
        }
    }

    //加密字符串
    public static String encryptText(String text) throws Exception {
        // The text's bytes become the data to encrypt, and the key material is fixed in the call.
        return encrypt(
                "",
                text.getBytes());
    }
}
