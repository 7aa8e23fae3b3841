/*
 * Decrypts hex-encoded DES ciphertext. The constructor turns a key string into an 8-byte DES key
 * and readies an encrypting and a decrypting Cipher. decryptHex converts hex to bytes, runs the
 * decrypting cipher and builds a String from the result.
 */
package com.zenviria.kidenglish.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;
	private static String defaultKey = "DES_KEY_PLACEHOLDER";
	
	public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException,
														NoSuchPaddingException {
		this(defaultKey);
	}

	/**
	 * Key bytes come from the platform default charset, and buildKey fits them to 8 bytes.
	 */
	public DesCipher(String keyString)
								throws InvalidKeyException, NoSuchAlgorithmException, 
								NoSuchPaddingException {
		Key key = buildKey(keyString.getBytes());		
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);

		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	} 

	/**
	 * Reads two hex digits per byte: "0aff" becomes {0x0a, (byte) 0xff}, that is {10, -1}. With an
	 * odd-length string, the last two-character read runs past the end and throws.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] bytes = hex.getBytes();
		int len = bytes.length / 2;
		byte[] ret = new byte[len];		
		for (int i = 0; i < bytes.length; i += 2) {
			String sub = new String(bytes, i, 2);
			ret[i / 2] = (byte)Integer.parseInt(sub, 16);
		} 
		return ret;
	}

	/**
	 * Copies at most 8 bytes: a shorter key is padded with zero bytes and a longer one is cut
	 * after its eighth byte, so "abc" becomes a, b, c and five zeros.
	 */
	private Key buildKey(byte[] bytekey) {
		byte[] key = new byte[8];
		for (int i = 0; i < bytekey.length && i < key.length; i++){
			key[i] = bytekey[i];
		}
		Key deskey = new SecretKeySpec(key, "DES");
		return deskey;
	}

	/**
	 * doFinal resets the cipher after each call, so the same instance can decrypt again.
	 */
	public byte[] decrypt(byte[] src) throws BadPaddingException,
			IllegalBlockSizeException {
		return decryptCipher.doFinal(src);
	} 

	/**
	 * The plaintext bytes are turned into text with the platform default charset.
	 */
	public String decryptHex(String hex) throws BadPaddingException,
			IllegalBlockSizeException {
		byte[] encodedText = hexToBytes(hex);
		byte[] bytePlain = decrypt(encodedText);
		return new String(bytePlain);
	}
}
