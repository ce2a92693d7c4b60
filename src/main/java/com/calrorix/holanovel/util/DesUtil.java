/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, using Base64 without line
 * breaks as the text form. A string from encrypt comes back through decrypt with the same key.
 * Both methods build the key from the key string's bytes. When anything throws, they log it and
 * return an empty result.
 */
package com.calrorix.holanovel.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

	/**
	 * 加密
	 * @param src 数据源
	 * @param key  密钥，长度至少为8字节
	 * @return  返回加密后的数据
	 */
	public static String encrypt(String src, String key) {
		try {
			byte[] dataSource = src.getBytes();
			byte[] bkey = key.getBytes();
			SecureRandom random = new SecureRandom();
			// DESKeySpec uses the first 8 bytes of bkey and throws if there are fewer. That
			// exception lands in the catch and gives the empty result.
			DESKeySpec desKey = new DESKeySpec(bkey);
			//创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);

			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// ECB takes no IV, so the random source does not change the output: the same text and
			// key always give the same Base64.
			cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
			byte[] bytes = cipher.doFinal(dataSource);
			return Base64.encodeToString(bytes,Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.logException(e);
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 解密
	 * @param src 数据源
	 * @param key 密钥，长度至少为8字节
	 * @return 返回解密后的原始数据
	 */
	public static String decrypt(String src, String key) {
		try {
			byte[] b0 = Base64.decode(src, Base64.NO_WRAP);
			byte[] bkey = key.getBytes();
			SecureRandom random = new SecureRandom();
			DESKeySpec desKey = new DESKeySpec(bkey);
			//创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);

			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, securekey, random);
			byte[] result = cipher.doFinal(b0);
			return new String(result);
		} catch (Exception e) {
			Logger.logException(e);
			e.printStackTrace();
		}

		return "";
	}

}
