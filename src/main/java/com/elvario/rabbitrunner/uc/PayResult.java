/*
 * Splits a payment result on ';' and, for resultStatus and result, keeps the text between "key={"
 * and the item's last '}'. For example, "resultStatus={9000}" gives 9000. A missing or malformed
 * item leaves that field empty, never null.
 */
package com.elvario.rabbitrunner.uc;

// 解析支付宝返回：resultStatus={...};memo={...};result={...}
public class PayResult
{
	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult)
	{
		for (String item : rawResult.split(";"))
		{
			// resultStatus is tested first because it also starts with "result".
			if (item.startsWith("resultStatus"))
			{
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("result"))
			{
				result = getValue(item, "result");
			}
		}
	}

	private static String getValue(String item, String key)
	{
		String prefix = key + "={";
		int end = item.lastIndexOf("}");
		return item.startsWith(prefix) && end >= prefix.length() ? item.substring(prefix.length(), end) : "";
	}

	public String getResultStatus()
	{
		return resultStatus;
	}

	public String getResult()
	{
		return result;
	}
}
