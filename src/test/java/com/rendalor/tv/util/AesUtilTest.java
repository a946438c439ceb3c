package com.rendalor.tv.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    /**
     * The guest login sends its ids encrypted with the key and IV written in the app; the server
     * must be able to read them back.
     */
    @Test
    public void guestIdEncryptedWithTheAppsKeyDecryptsBack() throws Exception {
        String sent = AesUtil.encryptStr("匿名-0a1b2c", "YOUR_AES_KEY", "YOUR_AES_IV");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(Arrays.copyOf("YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf("YOUR_AES_IV".getBytes(StandardCharsets.UTF_8), 16)));
        String read = new String(cipher.doFinal(Base64.decode(sent, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertEquals("匿名-0a1b2c", read);
    }
}
