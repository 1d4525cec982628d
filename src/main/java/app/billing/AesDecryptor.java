/*
 * Decrypts an AES-CBC payload that carries its own IV. It uses the password's bytes directly as
 * the key and returns the plaintext bytes with the PKCS5 padding removed.
 */
package app.billing;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesDecryptor {

	public static byte[] decrypt(String password, String fastStr) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The password bytes are the raw key, so they must be 16, 24 or 32 bytes long, or
		// cipher.init throws InvalidKeyException.
		SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(), 0, password.getBytes().length, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Input format: "<iv>$<ciphertext>"
		int start = fastStr.indexOf("$");
		// Only the first $ splits the input, and any later $ stays in the ciphertext part. With no
		// $, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
		String ivStr = fastStr.substring(0, start);
		String escSeStr = fastStr.substring(start + 1, fastStr.length());
		byte[] ivBytes = Base64Codec.decode(ivStr);
		// CBC needs a 16-byte IV, so any other decoded length makes init throw
		// InvalidAlgorithmParameterException.
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
		return cipher.doFinal(Base64Codec.decode(escSeStr));
	}
}
