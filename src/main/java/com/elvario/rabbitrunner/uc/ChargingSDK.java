/*
 * Connects a Unity game to the GameInterface billing library and reports each purchase to a remote
 * endpoint through HttpUtils. GetConfigInfo reads an asset file into static fields, and
 * GetOperatorId uses those fields to pick the carrier and optionally fetch a channel setting on a
 * worker thread. Init builds the pay and exit callbacks and initializes the library on the UI
 * thread. DoBilling and DoExit later post library calls that depend on those callbacks. Results go
 * back to Unity as messages to "_GlobalNode", and every purchase stage is reported by SendPayInfo
 * on its own thread. Because all state is static and shared across these threads, GetConfigInfo
 * must run before GetOperatorId, and Init must run before billing or exit.
 */
package com.elvario.rabbitrunner.uc;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.unity3d.player.UnityPlayer;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class ChargingSDK
{
	/**
	 * Stays -1 until GetOperatorId runs. getMobileType then gives 0 to 3, and the base-channel
	 * branch always overwrites it with 4. GetFeemethod and getPayCode switch on this value.
	 */
	public static int OperatorId = -1;
	/**
	 * Set to 0 only when the billing library reports music disabled on the base channel. It is
	 * never set back to 1 here.
	 */
	public static int SoundEnable = 1;
	private static String APPID = "";
	private static String APPKEY = "";
	private static boolean ifStartLayer = false;
	private static int SIGNATURE_VERIFY = 1;
	public static String arena = "";
	private static String firmName = "";
	public static String dxChn = "";
	public static String tkDataKey = "";
	public static String tkDataID = "";
	public static int BillingFalg = 0;
	public static boolean pushFalg = true;
	/**
	 * CHANNEL_ID, VERSION_NAME, SOURCE and PRODUCT_ID keep these defaults unless GetConfigInfo
	 * finds the matching config line.
	 */
	public static String CHANNEL_ID = "";
	public static String VERSION_NAME = "";
	public static int SOURCE = 0;
	public static String shardSdkAPPID = "";		
	public static String KTPlayKey = "";
	public static String KTPlaySecret = "";
	public static String IMEIKEY = "";
	public static String IMSIKEY = "";

	/**
	 * Sent as the feeflag field by SendPayInfo: 0 when a purchase starts, 1 on success, 2 on
	 * failure, cancel or exit error.
	 */
	private static final int PAYINFO_READY = 0;
	private static final int PAYINFO_SUCCESS = 1;
	private static final int PAYINFO_FAIL = 2;

	/**
	 * Preferences file and key holding the saved channel choice. 0 means none saved yet, 1 is
	 * written for the base channel and 2 for the other.
	 */
	private static final String CMCC_CONFIGNAME = "CMCC_CONFIG";
	private static final String KEY_CMCC_CHANNEL = "CMCC_CHANNEL";
	private static final int DEFAULT_CMCC_CHANNEL = 0;

	/**
	 * The code tables mmjifeidaima, LTData and YDData have 12 slots each and DxData has 15 rows. A
	 * config list longer than its table throws inside GetConfigInfo and stops parsing of all later
	 * lines.
	 */
	static String[] mmjifeidaima =
	{ "00", "00", "00", "00", "00", "00", "00", "00", "00", "00", "00", "00" };
	private static String[][] DxData =
	{
	{ "8000萌萌贝 ", "000" },
	{ "20000萌萌贝", "000" },
	{ "28000萌萌贝", "000" },
	{ "120000萌萌贝", "000" },
	{ "80000金币", "000" },
	{ "27000金币", "000" },
	{ "8000金币", "000" },
	{ "40凤凰石", "000" },
	{ "80凤凰石", "000" },
	{ "140凤凰石", "000" },
	{ "580凤凰石", "000" },
	{ "空  随便填 ", "000" },
	{ "空  随便填 ", "000" },
	{ "超级礼包", "000" },
	{ "超值礼包", "000" } };

	private static String[] LTData =
	{ "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };

	// 基地
	private static String[] YDData =
	{ "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0" };
	/**
	 * Parallel to ProductPrices and indexed by the same product number. Only ProductPrices is read
	 * in this class, for the fee field of SendPayInfo.
	 */
	private static String[] ProductNames =
	{ "8000萌萌贝 4元", "20000萌萌贝 6元", "28000萌萌贝 9元", "120000萌萌贝29元",
			"40凤凰石 4元", "80凤凰石 6元", "140凤凰石 9元", "580凤凰石 29元", "新手礼包 0.1元",
			"首次复活 0.1元", "超级礼包 29元", "超值礼包 29元" };
	private static String[] ProductPrices =
	{ "4", "6", "9", "29", "4", "6", "9", "29", "0.1", "0.1", "29", "29" };
	public static String PRODUCT_ID = "1005";
	public static int TMALL = 1;


	/** MM初始化接口 **/

	public static GameInterface.GameExitCallback exitCallback;			//退出游戏回调接口

	/**
	 * Assigned by initMMBase. Until Init has run on the UI thread it is null, and so is
	 * exitCallback, when DoBilling_MMBase or DoExit hands it to GameInterface.
	 */
	public static GameInterface.IPayCallback payCallback;				//计费回调接口
	
	/**
	 * Written by GetOperatorId on the calling thread and by GetServerData on its worker thread,
	 * with no synchronization between them.
	 */
	private static boolean isCMCCBase = false;
	public static String PARTNER = "";
	public static String SELLER = "";
	public static String RSA_PRIVATE = "";
	public static String RSA_PUBLIC = "";

	/**
	 * Decides the carrier and billing mode. It reads SOURCE, so GetConfigInfo must have run first
	 * or SOURCE is still 0.
	 */
	public static void GetOperatorId()
	{
		Log.d("ChargingSDK", "-----------------------Init Start-------------------------------");
		OperatorId = getMobileType(SDKActivity.actInstance);

		// Only a SIM detected as type 1 starts the network lookup and checks the saved channel.
		// The server answer arrives asynchronously and does not affect the checks below, which run
		// right away on the saved value.
		if (OperatorId == 1)
		{
			Thread httpThread = new Thread()
			{
				public void run()
				{
					try
					{
						Log.d("ChargingSdk httpThread", "--------------httpThread Start-------------------");
						ChargingSDK.GetServerData();
						Log.d("ChargingSdk httpThread", "--------------httpThread ---end---------");
					} catch (Exception e)
					{
						e.printStackTrace();
						Log.d("ChargingSdk httpThread", e.getMessage());
					}
				}
			};
			httpThread.start();
			Log.d("ChargingSDK", "无法获得运营商开关信息0");
			// With no saved channel (0), SOURCE == 1 picks the base channel. A saved 1 picks it
			// directly, and a saved 2 leaves the flag unchanged.
			int ChannelID = SDKActivity.actInstance.getSharedPreferences(CMCC_CONFIGNAME, 0).getInt(KEY_CMCC_CHANNEL, DEFAULT_CMCC_CHANNEL);
			if (ChannelID == DEFAULT_CMCC_CHANNEL) //从未获得CHANNEL，本地未保存
			{
				if (SOURCE == 1)   //服务器判断是基地使用基地渠道
				{
					isCMCCBase = true;
					Log.d("ChargingSDK", "通过本地存储获得运营商1");
				}
			} 
			else if (ChannelID == 1)
			{
				isCMCCBase = true;
				Log.d("ChargingSDK", "通过本地存储获得运营商1");
			}  //当前选择是基地使用基地渠道
		} 
		// The flag is forced true whatever the branches above decided, so OperatorId always ends
		// as 4 when this method returns, for every SIM type.
		isCMCCBase = true;
		if (isCMCCBase)
		{
			OperatorId = 4;
			if (!GameInterface.isMusicEnabled())//这里要判断是否禁用游戏背景音乐,比如你又做了声音设置或者插上了耳机,然后做好声音的判断再设置.
				  SoundEnable = 0;
		}  			
	}

	/**
	 * Runs on the worker thread started by GetOperatorId. It fetches a value with executeHttpGet,
	 * posts device and config fields plus that value as "d", and saves the channel from the reply.
	 */
	public static void GetServerData()
	{
		String IMEI = getIMEI();
		String HttpData = null, configResult = null, ipResult = null;
		// If this GET returns null, no POST is made, configResult stays null and the saved channel
		// is left as it was.
		ipResult = HttpUtils.executeHttpGet();
		if (ipResult != null)
		{
			HttpData = "imei=" + IMEI + "&appid=" + APPID + "&proid=" + PRODUCT_ID + "&chnid=" + CHANNEL_ID + "&verid=" + VERSION_NAME + "&src=" + SOURCE + "&d="
					+ ipResult;
			Log.d("ChargingSDK", "发送数据" + HttpData);
			configResult = HttpUtils.executeHttpPost(HttpData);
		}
		SharedPreferences cmccConfig = SDKActivity.actInstance.getSharedPreferences(CMCC_CONFIGNAME, 0);
		SharedPreferences.Editor cmccEditor = cmccConfig.edit();
		if (configResult != null)
		{
			// The reply is read as "#"-separated fields, and only the first one is parsed as an
			// int. For example, "1#..." saves channel 1 and "2#..." saves 2. A non-numeric first
			// field throws NumberFormatException before commit, so nothing is saved.
			String[] stringArr = configResult.split("#");
			int sourceType = Integer.parseInt(stringArr[0]);
			if (sourceType == 1) //基地
			{
				isCMCCBase = true;
				Log.d("ChargingSDK", "设置运营商为基地设置本地保存为基地" +  configResult);
				cmccEditor.putInt(KEY_CMCC_CHANNEL, 1);
			} else //MM
			{
				isCMCCBase = false;
				Log.d("ChargingSDK", "设置运营商为MM设置本地保存为MM"  + configResult);
				cmccEditor.putInt(KEY_CMCC_CHANNEL, 2);
			}
			cmccEditor.commit();
		}
		// As in GetOperatorId, the flag is forced true here, so the saved choice only matters to a
		// later GetOperatorId, which still overrides it.
		isCMCCBase = true;
		if (isCMCCBase)
		{
			OperatorId = 4;
			if (!GameInterface.isMusicEnabled())		//这里要判断是否禁用游戏背景音乐,比如你又做了声音设置或者插上了耳机,然后做好声音的判断再设置.
			  SoundEnable = 0;			
		}   
		Log.e("ChargingSdk httpThread", "--------------httpThread ----------------OperatorId=" + OperatorId);
	}

	/**
	 * Runs initMMBase on the UI thread and tells Unity "OnInitResult" with "1" on success or "2"
	 * if any exception is thrown.
	 */
	public static void Init()
	{
		Log.e("ChargingSDK", "-------------------------OperatorId=------" + OperatorId);
		SDKActivity.actInstance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					initMMBase();
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnInitResult", "1");
				} catch (Exception e)
				{
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnInitResult", "2");
				}
			}
		});
	}

	private static void initMMBase()
	{
		// Maps library result codes to Unity messages: 1 sends "1" and reports success with error
		// code "0". Code 2 and any other code (cancel) both send "2" and report failure with "-1".
		// A toast with the item index is shown in every case.
		payCallback = new GameInterface.IPayCallback()
		{
			@Override
			public void onResult(int resultCode, String billingIndex, Object obj) 
			{
				String result = "";
				switch (resultCode) {
				case 1:
					// 充值成功，通知游戏增加相应的游戏币或者相应操作
					result = "购买道具：[" + billingIndex + "] 成功！";
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayResult", "1");
					SendPayInfo(OperatorId, PAYINFO_SUCCESS, "0");
					break;
				case 2:
					// 充值失败，通知游戏本次充值失败
					result = "购买道具：[" + billingIndex + "] 失败！";
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayResult", "2");
					SendPayInfo(OperatorId, PAYINFO_FAIL, "-1");
					break;
				default:
					result = "购买道具：[" + billingIndex + "] 取消！";
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayResult", "2");
					SendPayInfo(OperatorId, PAYINFO_FAIL, "-1");
					// 取消充值，通知游戏本次充值失败	
					break;
				}
				Toast.makeText(SDKActivity.actInstance, result, Toast.LENGTH_SHORT).show();
			}
		};
		
		// Exit confirmation sends "1" to Unity's OnExitResult and cancellation sends "0".
		exitCallback = new GameInterface.GameExitCallback()
		{
			@Override    
			public void onConfirmExit() 
			{
				UnityPlayer.UnitySendMessage("_GlobalNode", "OnExitResult", "1");
			}
			
			@Override
			public void onCancelExit() 
			{
				UnityPlayer.UnitySendMessage("_GlobalNode", "OnExitResult", "0");
			}
		};

		// The callbacks are assigned before this call, so both exist by the time the library is
		// usable.
		GameInterface.initializeApp(SDKActivity.actInstance);

	}

	private static void initMM(String id, String key)
	{
	}

	/**
	 * data is a product number indexing YDData, valid from 0 to 11. A larger or negative value
	 * throws inside the try, and Unity gets a failure result instead of a crash.
	 */
	public static void DoBilling(final int data)
	{
		Log.d("调试", "DoBilling:=" + data);
		SDKActivity.actInstance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					// The "ready" report goes out before the billing dialog. Every purchase
					// therefore produces a ready report followed by a success or failure report
					// from payCallback.
					SendPayInfo(OperatorId, PAYINFO_READY, "-1");
					DoBilling_MMBase(YDData[data]);
				} catch (Exception e)
				{
					e.printStackTrace();
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayResult", "2");
					SendPayInfo(OperatorId, PAYINFO_FAIL, "-1");
				}
			}
		});

	}

	public static void DoExit()
	{
		SDKActivity.actInstance.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try {
					GameInterface.exit(SDKActivity.actInstance,exitCallback);
				} catch (Exception e)
				{
					e.printStackTrace();
					// A failure to show the exit dialog is reported through the same OnPayResult
					// failure path that purchases use.
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayResult", "2");
					SendPayInfo(OperatorId, PAYINFO_FAIL, "-1");
				}
			}
		});

	}

	private static void DoBilling_MM(String data)
	{
	}

	private static void DoBilling_MMBase(String data)
	{
		// data is the YDData code chosen by DoBilling, and the result arrives asynchronously in
		// payCallback.
		GameInterface.doBilling(SDKActivity.actInstance, true, true, data, null, payCallback);
	}

	private static void DoBilling_DX(String data)
	{
	}

	private static void DoBilling_LT(String data)
	{
	}

	// 获取手机运营商
	public static int getMobileType(Context context)
	{
		// Returns 1, 2 or 3 for the operator prefixes listed below, and 0 when nothing matches or
		// any call throws. A null from getSimOperator or getSubscriberId ends up here as 0.
		int type = 0;
		try
		{
			// 先找[SIM]卡的Provider
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The IMSI check is nested inside this branch. It only runs when a non-empty SIM
			// operator code matched none of the prefixes; an empty operator code returns 0 without
			// looking at the IMSI.
			String simOperator = telephonyManager.getSimOperator();
			if (simOperator.length() > 0)
			{
				if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007"))
				{
					// 中国移动
					return 1;
				}
				if (simOperator.equals("46001") || simOperator.equals("46006"))
				{
					// 中国联通
					return 2;
				}
				if (simOperator.equals("46003") || simOperator.equals("46005") || simOperator.equals("46011"))
				{
					// 中国电信
					return 3;
				}
				// 找不到[SIM]卡，使用IMSI
				String imsi = telephonyManager.getSubscriberId();
				// type is never changed before this point, so the type == 0 test always passes.
				if (imsi.length() > 0 && type == 0)
				{
					if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))
					{
						// 中国移动
						return 1;
					}
					if (imsi.startsWith("46001") || imsi.startsWith("46006"))
					{
						// 中国联通
						return 2;
					}
					if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"))
					{
						// 中国电信
						return 3;
					}
				}
			}
		} catch (Exception e)
		{
		}
		return type;
	}

	// 支付宝计费
	public static String getOrderInfo(String subject, String body, String price)
	{
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Every value is wrapped in double quotes and joined with "&", and a new out_trade_no is
		// made on each call. For example, subject "A", body "B" and price "4" give
		// ...&subject="A"&body="B"&total_fee="4"&... followed by the fixed fields.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public static String getOutTradeNo()
	{
		// The 10-digit timestamp is followed by Random.nextInt(), which may start with "-", and
		// the result is cut to 15 characters. For example, "0315142530" plus "-12345678" gives
		// "0315142530-1234".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	public static String sign(String content)
	{
		// Signs with whatever RSA_PRIVATE holds when the call is made. This class itself only ever
		// sets it to an empty string.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	public static String getSignType()
	{
		return "sign_type=\"RSA\"";
	}

	/**
	 * Tries the device ID, then the SIM serial, then ANDROID_ID, then the Wi-Fi MAC address,
	 * moving on whenever the value is null or empty. It never returns null or empty, because the
	 * last fallback is "invalid_imei".
	 */
	private static String getIMEI()
	{
		TelephonyManager tpManager = (TelephonyManager) SDKActivity.actInstance.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tpManager.getDeviceId();
		if (IMEI == null || ("").equals(IMEI))
		{
			// 使用设备SN作为唯一标识
			IMEI = tpManager.getSimSerialNumber();
			if (IMEI == null || ("").equals(IMEI))
			{
				// 使用设备SSAID作为唯一标识
				IMEI = Settings.Secure.getString(SDKActivity.actInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
				if (IMEI == null || ("").equals(IMEI))
				{
					// 使用wifi mac address作为唯一表示
					WifiManager wm = (WifiManager) SDKActivity.actInstance.getSystemService(Context.WIFI_SERVICE);
					IMEI = wm.getConnectionInfo().getMacAddress();
					if (IMEI == null || ("").equals(IMEI))
					{
						IMEI = "invalid_imei";
					}
				}
			}
		}
		return IMEI;
	}

	/**
	 * Reports one purchase stage on a new thread and never blocks the caller. dataId indexes
	 * ProductPrices and the pay-code table that getPayCode selects, so it must be 0 to 11.
	 * Otherwise the lookup throws, and the exception is only logged.
	 */
	public static void SendPayInfo(final int dataId, final int feeflag, final String errorcode)
	{
		Thread httpThread = new Thread()
		{
			public void run()
			{
				try
				{
					Log.d("ChargingSdk SendPayInfo", "--------------SendPayInfo Start-------------------");

					String IMEI = getIMEI();
					TelephonyManager telephonyManager = (TelephonyManager) SDKActivity.actInstance.getSystemService(Context.TELEPHONY_SERVICE);
					// A null IMSI is concatenated as the text "null", unlike GetConfigInfo, which
					// replaces a null IMSI with "-1".
					String imsi = telephonyManager.getSubscriberId();
					String feemethod = GetFeemethod();
					String feecode = getPayCode(dataId);
					String HttpData = null, ipResult = null;
					// As in GetServerData, the report is dropped silently when this GET returns
					// null.
					ipResult = HttpUtils.executeHttpGet();
					if (ipResult != null)
					{
						// Fields are concatenated without URL encoding. For example, dataId 4 with
						// feeflag 1 gives
						// "&fee=4&feeid=4&feecode=<code>&feeflag=1&errorcode=0&feemethod=1#1" when
						// OperatorId is 4.
						HttpData = "imei=" + IMEI + "&imsi=" + imsi + "&proid=" + PRODUCT_ID + "&verid=" + VERSION_NAME + "&chnid=" + CHANNEL_ID + "&ip=" + ipResult
								+ "&fee=" + ProductPrices[dataId] + "&feeid=" + dataId + "&feecode=" + feecode + "&feeflag=" + feeflag + "&errorcode=" + errorcode
								+ "&feemethod=" + feemethod;

						Log.d("ChargingSDK SendPayinfoFail", "发送数据" + HttpData);
						String resultStr = HttpUtils.executeHttpPostPayInfo(HttpData);
						Log.d("ChargingSdk SendPayInfo", "--------------SendPayInfo----resultStr=" + resultStr);
					}
					Log.d("ChargingSdk SendPayInfo", "--------------SendPayInfo ---end---------");
				} catch (Exception e)
				{
					e.printStackTrace();
					Log.d("ChargingSdk SendPayInfo", e.getMessage());
				}
			}
		};
		httpThread.start();
	}

	/**
	 * Maps OperatorId 1 to 0, 2 to 2 and 3 to 3; 4 and any other value (including -1) map to 1.
	 * The result is prefixed with "1#", so OperatorId 3 gives "1#3".
	 */
	public static String GetFeemethod()
	{
		int methodId = 0;
		switch (OperatorId)
		{
			case 1:
			{
				methodId = 0;
				break;
			}
			case 3:
			{
				methodId = 3;
				break;
			}
			case 2:
			{
				methodId = 2;
				break;
			}
			case 4:
			{
				methodId = 1;
				break;
			}
			default:
				methodId = 1;
				break;
		}
		return "1#" + methodId;
	}

	/**
	 * Chooses the code table by OperatorId: 1 uses mmjifeidaima, 2 LTData, 3 column 1 of DxData,
	 * and 4 or anything else YDData. dataId must fit the chosen table.
	 */
	public static String getPayCode(int dataId)
	{
		String paycode;
		switch (OperatorId)
		{
			case 1:
			{
				paycode = mmjifeidaima[dataId];
				break;
			}
			case 3:
			{
				paycode = DxData[dataId][1];// 短信支付，第三个参数为支付代码，
				break;
			}
			case 2:
			{
				paycode = LTData[dataId];
				break;
			}
			case 4:
			{
				paycode = YDData[dataId];
				break;
			}
			default:
				paycode = YDData[dataId];
				break;
		}
		return paycode;
	}

	public static void GetConfigInfo()
	{
		try
		{
			String fileName = "configData.txt";
			InputStream in = SDKActivity.actInstance.getResources().getAssets().open(fileName);	
			byte[] buffer = new byte[in.available()];

			in.read(buffer);

			String resultls = EncodingUtils.getString(buffer, "UTF-8");		
			String[] line = resultls.split("\n");	

			// 每一行对应一项固定配置，按行号解析
			for (int key = 0; key < line.length; key++)
			{
				// Each line is split on "=" and only index 1 is kept, so "APPID=abc" gives "abc".
				// A line with no "=" throws, and a value containing "=" is cut at the first one.
				switch (key)
				{
					case 0:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						APPID = datals[1];		
						Log.d("调试", "APPID==:" + APPID);
						break;
					}
					case 1:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						APPKEY = datals[1];							
						Log.d("调试", "APPKEY loaded");
						break;
					}
					case 2:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");	
						String[] mms = datals[1].split(",");
						// Only as many entries as the list holds are overwritten. For example,
						// "a,b" replaces slots 0 and 1 and leaves the other ten as "00".
						for (int j = 0; j < mms.length; j++)
						{
							mmjifeidaima[j] = mms[j];
							Log.d("调试", "mmjifeidaima:" + j + "==" + mmjifeidaima[j]);
						}
						break;
					}

					case 3:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						String[] lts = datals[1].split(",");		
						for (int j = 0; j < lts.length; j++)
						{
							LTData[j] = lts[j];
							Log.d("调试", "LTData:" + j + "==" + LTData[j]);
						}
						break;
					}
					case 4:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						String[] dxs = datals[1].split(",");			
						for (int j = 0; j < dxs.length; j++)
						{
							DxData[j][1] = dxs[j];
							Log.d("调试", "DxData:" + j + "==" + DxData[j][1]);
						}
						break;
					} 				
					case 5:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						arena = datals[1];
						Log.d("调试", "arena:=" + arena);
						break;
					}
					case 6:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						dxChn = datals[1];
						Log.d("调试", "dxChn:=" + dxChn);
						break;
					}
					case 7:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						tkDataID = datals[1];
						Log.d("调试", "tkDataID:=" + tkDataID);
						break;
					}
					case 8:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						BillingFalg = Integer.parseInt(datals[1]);
						Log.d("调试", "BillingFalg:=" + BillingFalg);
						break;
					}
					case 9:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						ifStartLayer = Boolean.parseBoolean(datals[1]);
						Log.d("调试", "ifStartLayer:=" + ifStartLayer);
						break;
					}
					case 10:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						firmName = datals[1];
						Log.d("调试", "firmName:=" + firmName);
						break;
					}
					case 11:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						tkDataKey = datals[1];
						Log.d("调试", "tkDataKey loaded");
						break;
					}
					case 12:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						// Any text other than "true" (case-insensitive) sets the flag to 0.
						if (Boolean.parseBoolean(datals[1]))
						{
							SIGNATURE_VERIFY = 1;
						} else
						{
							SIGNATURE_VERIFY = 0;
						}
						Log.d("调试", "ifsign:=" + SIGNATURE_VERIFY);
						break;
					}
					case 14:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						CHANNEL_ID = datals[1];
						Log.d("调试", "mmqudao:=" + CHANNEL_ID);
						break;
					}
					case 15:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						VERSION_NAME = datals[1];
						Log.d("调试", "version:=" + VERSION_NAME);
						break;
					}
					case 16:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						// SOURCE is read by GetOperatorId to choose the base channel when no
						// channel has been saved.
						SOURCE = Integer.parseInt(datals[1]);
						Log.d("调试", "source:=" + SOURCE);
						break;
					}                                                                                                                 				
					case 17:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						String[] yds = datals[1].split(",");
						for (int j = 0; j < yds.length; j++)
						{
							YDData[j] = yds[j];
							Log.d("调试", "YDData:=" + j + "==" + YDData[j]);
						}
						break;
					}
					case 18:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						shardSdkAPPID = datals[1];
						Log.d("调试", "shardSdkAPPID:===" + shardSdkAPPID);
						break;
					}
					case 19:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						KTPlayKey = datals[1];
						Log.d("调试", "KTPlayKey:===" + KTPlayKey);
						break;
					}
					case 20:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						KTPlaySecret = datals[1];
						Log.d("调试", "KTPlaySecret loaded");
						break;
					}
					case 21:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						PRODUCT_ID = datals[1];
						Log.d("ChargingSDK", "PRODUCT_ID = " + PRODUCT_ID);
						break;
					}
					case 22:
					{
						String lineNow = line[key];
						String[] datals = lineNow.split("=");
						TMALL = Integer.parseInt(datals[1]);
						Log.d("ChargingSDK", "TMALL =" + TMALL);
						break;
					}
				}
			}	
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	   // Runs even when parsing failed above. IMSIKEY falls back to "-1" when the subscriber ID is
	   // null.
	   IMEIKEY = getIMEI();
	   Log.d("ChargingSDK", "IMEIKEY =" + IMEIKEY);
	   TelephonyManager telephonyManager = (TelephonyManager) SDKActivity.actInstance.getSystemService(Context.TELEPHONY_SERVICE);
	   IMSIKEY = telephonyManager.getSubscriberId();
	   if (IMSIKEY == null) 
	   {
		   IMSIKEY = "-1";
	   }	

	   Log.d("ChargingSDK", "IMSIKEY =" + IMSIKEY);		   
	}

	/**
	 * This Handler is created on the thread that loads the class, and messages are handled on that
	 * thread's Looper. msg.obj must be the String result text that PayResult parses.
	 */
	public static Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Status "9000" sends OnPayResult "1", "8000" sends OnPayingResult "0", and any other
			// status sends OnPayResult "0". Failure here uses "0", while payCallback uses "2".
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000"))
			{
				UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayResult", "1");
			} else
			{
				if (TextUtils.equals(resultStatus, "8000"))
				{
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayingResult", "0");
				} else
				{
					UnityPlayer.UnitySendMessage("_GlobalNode", "OnPayResult", "0");
				}
			}
		};
	};
}
