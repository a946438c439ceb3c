/*
 * Decrypts byte arrays with a DES cipher whose key is read from the bundled asset "icon.cap".
 * decrypt asks getCipher for a cipher in decrypt mode and runs doFinal over the whole input at
 * once. getCipher reads the asset, swaps each adjacent byte pair to recover the key bytes, and
 * builds a DES key from them. Any exception while building the cipher is printed and getCipher
 * returns null.
 */
package com.security;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ResSecurity {
	public static byte[] decrypt(Context context, byte[] bb)
			throws IllegalBlockSizeException, BadPaddingException {
		Cipher desCipher = getCipher(Cipher.DECRYPT_MODE, context);
		Log.d("ResSecurity", "Cipher=" + desCipher);
		byte[] res = desCipher.doFinal(bb);
		return res;
	}

	private static Cipher getCipher(int opmode, Context context) {
		SecureRandom sr = new SecureRandom();
		byte rawKey[] = null;
		try {
			InputStream inputStream = context.getAssets()
					.open("icon.cap");
			rawKey = new byte[inputStream.available()];
			System.out.println(rawKey.length);
			inputStream.read(rawKey);
			inputStream.close();
			
			// the stored key has each pair of bytes swapped
			for (int i = 0; i < rawKey.length - 1; i += 2) {
				byte t = rawKey[i + 1];
				rawKey[i + 1] = rawKey[i];
				rawKey[i] = t;
			}

			// DESKeySpec takes the first 8 bytes and throws if fewer are present, which lands in
			// the catch below.
			DESKeySpec dks = new DESKeySpec(rawKey);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher c = Cipher.getInstance("DES");
			c.init(opmode, key, sr);
			return c;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
