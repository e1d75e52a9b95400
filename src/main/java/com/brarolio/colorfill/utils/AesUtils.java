/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as an uppercase hex string. The password's UTF-8 bytes are used directly as the key,
 * so the password must encode to 16, 24 or 32 bytes. encrypt and decrypt catch every exception and
 * return null instead. The seeded key generator stands apart from that path.
 */
package com.brarolio.colorfill.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
	
	public static final String SECRET_KEY = "YOUR_AES_KEY_16B";
	
	private static final String AES_ALGORITHM = "AES";
	
	private static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";
	
	@Deprecated
	public static Key generateSeededKey(String seed) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		KeyGenerator key = KeyGenerator.getInstance(AES_ALGORITHM);
		// The key comes from a SecureRandom seeded with the seed bytes, so whether the same seed
		// gives the same key depends on the platform's SecureRandom provider.
		key.init(128, new SecureRandom(seed.getBytes("UTF-8")));
		byte[] aesKey = key.generateKey().getEncoded();
		return new SecretKeySpec(aesKey, AES_ALGORITHM);
	}
	
	/**
	 * Nothing is hashed or padded: the raw UTF-8 bytes become the key, so a password of any other
	 * length makes Cipher.init throw.
	 */
	private static Key toAesKey(String password) throws UnsupportedEncodingException {
		return new SecretKeySpec(password.getBytes("UTF-8"), AES_ALGORITHM);
	}
	
	private static String bytesToHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		
		String tmp = "";

		for (int n = 0; n < data.length; n++) {
			// Masking with 0xFF maps a negative byte into 0..255, and a one-digit result gets a
			// leading zero, so every byte yields exactly two characters; for example, -1 becomes
			// "FF" and 10 becomes "0A".
			tmp = (Integer.toHexString(data[n] & 0XFF));
			if (tmp.length() == 1) {
				sb.append("0");
			}
			sb.append(tmp.toUpperCase());
		}

		return sb.toString();
	}
	
	private static byte[] hexToBytes(String hex) {
		byte[] ret = null;

		if (hex.length() < 1)
			return null;
		else {
			// Two hex characters make one byte, so with an odd length the last character is
			// dropped; "1f" gives 1*16+15 = 31.
			ret = new byte[hex.length() / 2];
			for (int i = 0; i < hex.length() / 2; i++) {
				int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
				int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
				ret[i] = (byte) (high * 16 + low);
			}
		}

		return ret;
	}
	
	public static String encrypt(String text, String password) {
		String cipherText = null;

		// Null or empty text returns null without touching the cipher.
		if (TextUtils.isEmpty(text)) {
			return null;
		}

		try {
			Key key = toAesKey(password);
			byte[] plainBytes = text.getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			cipherText = bytesToHex(cipher.doFinal(plainBytes));
			return cipherText;
		} catch (Exception e) {
		}
		// Reached when any step throws, such as a key of the wrong length; the caller sees only
		// null.
		return null;
	}
	
	public static String decrypt(String text, String password) {
		String plainText = null;
		if (!TextUtils.isEmpty(text)) {
			try {
				// A non-hex character makes parseInt throw, which lands in the catch below and
				// leaves plainText null.
				byte[] cipherBytes = hexToBytes(text);
				Key key = toAesKey(password);
				Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
				cipher.init(Cipher.DECRYPT_MODE, key);
				plainText = new String(cipher.doFinal(cipherBytes), "UTF-8");
			} catch (Exception e) {
			}
		}
		return plainText;
	}

}
