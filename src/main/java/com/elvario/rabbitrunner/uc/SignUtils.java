/*
 * Returns the Base64 signature of content's UTF-8 bytes as one line without breaks, or null when
 * any step throws. A key that isn't Base64 RSA PKCS#8, such as "not a key" in the tests, gives
 * null.
 */
package com.elvario.rabbitrunner.uc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

// 支付宝订单签名：SHA1withRSA，私钥为Base64编码的PKCS#8
public class SignUtils
{
	public static String sign(String content, String privateKey)
	{
		try
		{
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
