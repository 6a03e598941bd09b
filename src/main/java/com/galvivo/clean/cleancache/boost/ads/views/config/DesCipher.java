/*
 * Decrypts text that arrives Base64-encoded and triple-DES enciphered. decrypt turns the text into
 * bytes with the nested Base64Decoder, deciphers them with the given key and the fixed iv, and
 * builds a String in the fixed charset.
 */
package com.galvivo.clean.cleancache.boost.ads.views.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.galvivo.clean.cleancache.boost.cba.StringDecoder;

public class DesCipher {
	
	// initialization vector
	private static final String iv = StringDecoder.decode("");
	
	// charset of the decrypted text
	private static final String charset = StringDecoder.decode("");
	
	/**
	 * Decrypts Base64-encoded 3DES data.
	 * 
	 * @param key the 3DES key
	 * @param data the Base64-encoded cipher text
	 * @return the decrypted text
	 * @throws Exception
	 */
	public static String decrypt(String key,String data) throws Exception{
		
		// The key bytes come from the platform default charset, and DESedeKeySpec throws
		// InvalidKeyException if there are fewer than 24 of them.
		DESedeKeySpec spec = new DESedeKeySpec(key.getBytes());
		SecretKey secretKey = SecretKeyFactory
				.getInstance(StringDecoder.decode("")).generateSecret(spec);
		Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
		cipher.init(Cipher.DECRYPT_MODE, secretKey, 
				new IvParameterSpec(iv.getBytes()));
		// Malformed Base64 throws an unchecked exception here, before doFinal runs.
		byte[] decryptData = cipher.doFinal(Base64Decoder.decode(data));
		return new String(decryptData,charset);
	}
	
	/**
	 * Base64 decoder.
	 *
	 */
	public static class Base64Decoder{

		private static final char[] ALPHABET = 
			("ABCDEFGHIJKLMNOPQRSTUVWXYZ"+"abcdefghijklmnopqrstuvwxyz"+"0123456789"+"+/").toCharArray();
		
		/**
		 * Maps one Base64 character to its 6-bit value: A-Z give 0-25, a-z give 26-51 (for example
		 * 'c' is 99-97+26=28), and digits give 52-61; '=' padding counts as 0 and any other
		 * character throws.
		 */
		private static int decodeChar(char key){
			int code = 0;
			if(key >= 'A' && key <= 'Z' ){
				code = key - 65;
			}else if(key >= 'a' && key <= 'z' ){
				code = key - 97;
				code += 26;
			}else if(key >= '0' && key <= '9' ){
				code = key - 48;
				code += 52;
			}else{
				switch(key){
					case '+' : code = 62;
						break;
					case '/' : code = 63;
						break;
					case '=' : code = 0;
						break;
					default : throw new RuntimeException(StringDecoder.decode("") + key);
				}
			}
			return code;
		}
		
		/**
		 * Reads four characters at a time and skips whitespace only between blocks, so a space
		 * inside a block or a trailing partial block makes decodeChar or charAt throw.
		 */
		private static void decodeTo( String s, OutputStream out) throws IOException {
			int index = 0;
			int length = s.length();
			while (true) {
				// skip whitespace and control characters between blocks
				if (index < length && s.charAt(index) <= ' ') {
					index++;
					continue;
				}
				if (index == length) {
					return;
				}
				// combine a 4-char block into 24 bits
				int block = (decodeChar(s.charAt(index)) << 18) + (decodeChar(s.charAt(index + 1)) << 12)
						+ (decodeChar(s.charAt(index + 2)) << 6) + decodeChar(s.charAt(index + 3));
				out.write((block >> 16) & 0xff);
				// A '=' in the third or fourth position ends decoding after one or two bytes, and
				// any later input is ignored.
				if (s.charAt(index + 2) == '=') {
					return;
				}
				out.write((block >> 8) & 0xff);
				if (s.charAt(index + 3) == '=') {
					break;
				}
				out.write(block & 0xff);
				index += 4;
			}
		}
		
		/**
		 * Closing a ByteArrayOutputStream has no effect, so the array taken before close is
		 * already complete.
		 */
		public static byte[] decode(String data){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				decodeTo(data, out);
			} catch (IOException e) {
				throw new RuntimeException();
			}
			byte[] byteArray = out.toByteArray();
			try {
				out.close();
			} catch (IOException e) {
				System.err.println(StringDecoder.decode("") + e.toString());
			}
			return byteArray;
		}
	}
}
