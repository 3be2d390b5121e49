/*
 * AES string encryption whose cipher transformation and keys come from a native library loaded
 * when the class initialises. init copies the three native values into the public static fields.
 * encrypt and decrypt read encryptType, so init should run before either is used. Ciphertext
 * travels as Base64 text, and both methods print the stack trace and return null on any failure.
 */
package com.normelor.colourmedia.shopping.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptAES {

	public static String encryptType = "";
	public static String encryptKey = "";
	public static String encryptKey114 = "";

	static {
		System.loadLibrary("sec16wifi");
	}

	public static void init() {
		encryptType = getEncryptType();
		encryptKey = getEncryptKey();
		encryptKey114 = getEncryptKey114();
	}

	public static String encrypt(String key, String content) {
		String encryptString = null;
		try {
			Key k = buildKey(key);
			Cipher cipher = Cipher.getInstance(encryptType);
			cipher.init(Cipher.ENCRYPT_MODE, k);
			encryptString = new String(
					com.normelor.colourmedia.ewifi.utils.Base64Codec
							.encode(cipher.doFinal(content.getBytes("UTF-8"))));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return encryptString;
	}

	public static String decrypt(String key, String content) {
		byte[] decrypt = null;
		try {
			String data = content;
			Key k = buildKey(key);
			Cipher cipher = Cipher.getInstance(encryptType);
			cipher.init(Cipher.DECRYPT_MODE, k);
			decrypt = cipher.doFinal(com.normelor.colourmedia.ewifi.utils.Base64Codec.decode(data));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The plaintext bytes are turned back into text with the platform default charset, and
		// leading and trailing whitespace is trimmed.
		return new String(decrypt).trim();
	}

	private static Key buildKey(String key) throws Exception {
		try {
			// The key string's bytes in the platform default charset become the raw key. AES
			// accepts 16, 24 or 32 bytes, so any other length fails at cipher.init and the caller
			// gets null.
			Key k = new SecretKeySpec(key.getBytes(), "AES");
			return k;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public native static String getEncryptKey();

	public native static String getEncryptKey114();

	public native static String getEncryptType();

}
