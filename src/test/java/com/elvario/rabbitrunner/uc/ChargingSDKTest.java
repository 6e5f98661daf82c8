/*
 * Runs ChargingSDK under Robolectric. Each test starts from a fresh SDKActivity with GameInterface
 * set to unpaid, and reads what reached the game from the newest message logged under the tag
 * Unity. The tests cover the config and operator read at startup, operator detection from SIM
 * operator or IMSI, billing and exit callbacks, order signing, payment result handling, and the
 * two server calls against a local GameServer. Static fields such as HttpUtils.SERVER_URL and
 * ChargingSDK.RSA_PRIVATE keep the values a test gives them for the tests that come after it.
 */
package com.elvario.rabbitrunner.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Base64;

import cn.cmgame.billing.api.GameInterface;

import gameserver.GameServer;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargingSDKTest
{
	private SDKActivity activity;

	@Before
	public void start()
	{
		// paid is static in GameInterface, so without this reset a test that sets it true would
		// carry over into the next test.
		GameInterface.setPaid(false);
		activity = Robolectric.setupActivity(SDKActivity.class);
	}

	/**
	 * Gives the newest UnitySendMessage call as "object.method(arg)", for example
	 * "_GlobalNode.OnInitResult(1)", or null when none is logged.
	 */
	private static String lastUnityMessage()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startReadsConfigAndSetsOperator()
	{
		assertEquals(activity, SDKActivity.actInstance);
		assertEquals("2001", ChargingSDK.PRODUCT_ID);
		assertEquals("channel01", ChargingSDK.CHANNEL_ID);
		assertEquals("1.0", ChargingSDK.VERSION_NAME);
		assertEquals(1, ChargingSDK.SOURCE);
		// With the SIM left at Robolectric's default, the operator is expected to be 4, not one of
		// the 0 to 3 that getMobileType returns in the next test.
		assertEquals(4, ChargingSDK.OperatorId);
		assertEquals(1, ChargingSDK.SoundEnable);
		// Pay codes are one more than the index, zero-padded to three digits: index 0 gives 001
		// and index 11 gives 012.
		assertEquals("001", ChargingSDK.getPayCode(0));
		assertEquals("012", ChargingSDK.getPayCode(11));
		assertEquals("-1", ChargingSDK.IMSIKEY);
	}

	@Test
	public void getMobileTypeBySimThenImsi()
	{
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Each row is SIM operator, IMSI and expected type. A known SIM operator decides (46002 →
		// 1, 46006 → 2, 46011 → 3); otherwise the IMSI prefix decides (46007 → 1, 46001 → 2, 46005
		// → 3), and 0 when neither matches.
		String[][] cases = { { "46002", "", "1" }, { "46006", "", "2" }, { "46011", "", "3" },
				{ "31026", "460070000000000", "1" }, { "31026", "460010000000000", "2" },
				{ "31026", "460050000000000", "3" }, { "31026", "310260000000000", "0" } };
		for (String[] c : cases)
		{
			shadowOf(tm).setSimOperator(c[0]);
			shadowOf(tm).setSubscriberId(c[1]);
			// The SIM operator and IMSI form the failure message, so a failing row names itself.
			assertEquals(c[0] + "/" + c[1], Integer.parseInt(c[2]), ChargingSDK.getMobileType(context));
		}
	}

	@Test
	public void initReportsSuccess()
	{
		ChargingSDK.Init();
		assertEquals("_GlobalNode.OnInitResult(1)", lastUnityMessage());
	}

	@Test
	public void doBillingPassesPayCodeAndReportsResult()
	{
		ChargingSDK.Init();
		// While unpaid, index 0 reports 2 with a failure toast naming 001; after setPaid(true),
		// index 1 reports 1 with a success toast naming 002.
		ChargingSDK.DoBilling(0);
		assertEquals("_GlobalNode.OnPayResult(2)", lastUnityMessage());
		assertEquals("购买道具：[001] 失败！", ShadowToast.getTextOfLatestToast());

		GameInterface.setPaid(true);
		ChargingSDK.DoBilling(1);
		assertEquals("_GlobalNode.OnPayResult(1)", lastUnityMessage());
		assertEquals("购买道具：[002] 成功！", ShadowToast.getTextOfLatestToast());

		// Clearing the log keeps the earlier OnPayResult(2) from satisfying the check, so index
		// 12, past the last pay code 012, must report failure by itself.
		ShadowLog.clear();
		ChargingSDK.DoBilling(12);
		assertEquals("_GlobalNode.OnPayResult(2)", lastUnityMessage());
	}

	@Test
	public void doExitConfirmAndCancel()
	{
		ChargingSDK.Init();
		// Positive confirms exit and must report 1; negative cancels and must report 0, paired by
		// index.
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE };
		String[] answers = { "1", "0" };
		for (int i = 0; i < buttons.length; i++)
		{
			ChargingSDK.DoExit();
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
			// Idles the main looper so anything the click posted runs before the message is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("_GlobalNode.OnExitResult(" + answers[i] + ")", lastUnityMessage());
		}
	}

	@Test
	public void alipayOrderIsSignedWithPrivateKey() throws Exception
	{
		// A new 1024-bit pair on each run; getEncoded gives the private half as PKCS#8, the form
		// SignUtils decodes.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		ChargingSDK.RSA_PRIVATE = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);

		String order = ChargingSDK.getOrderInfo("40凤凰石", "40凤凰石 4元", "4");
		// out_trade_no must be ten digits, an optional dash and four or five more, followed by the
		// quoted subject and later total_fee.
		assertTrue(order, order.matches(".*&out_trade_no=\"\\d{10}-?\\d{4,5}\"&subject=\"40凤凰石\".*&total_fee=\"4\".*"));
		String sign = ChargingSDK.sign(order);
		// Verifying with the public half over the same UTF-8 bytes shows that exactly this order
		// string was signed.
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update(order.getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
		assertEquals("sign_type=\"RSA\"", ChargingSDK.getSignType());

		ChargingSDK.RSA_PRIVATE = "not a key";
		assertNull(ChargingSDK.sign(order));
	}

	@Test
	public void alipayResultReachesGame()
	{
		String[][] cases = { { "9000", "OnPayResult(1)" }, { "8000", "OnPayingResult(0)" }, { "6001", "OnPayResult(0)" } };
		for (String[] c : cases)
		{
			Message msg = Message.obtain();
			// Raw strings in the form PayResult parses, passed straight to handleMessage without a
			// Looper.
			msg.obj = "resultStatus={" + c[0] + "};memo={};result={partner=\"x\"}";
			ChargingSDK.mHandler.handleMessage(msg);
			assertEquals("_GlobalNode." + c[1], lastUnityMessage());
		}
	}

	@Test
	public void getServerDataStoresChannelFromServer() throws Exception
	{
		GameServer server = new GameServer();
		HttpUtils.SERVER_URL = server.url();
		// SOURCE is static, so the finally block puts it back for later tests.
		int source = ChargingSDK.SOURCE;
		try
		{
			for (int answer : new int[] { 1, 2 })
			{
				ChargingSDK.SOURCE = answer;
				ChargingSDK.GetServerData();
				assertEquals(answer, activity.getSharedPreferences("CMCC_CONFIG", 0).getInt("CMCC_CHANNEL", 0));
			}
			server.stop();
			ChargingSDK.SOURCE = 1;
			ChargingSDK.GetServerData();
			assertEquals(2, activity.getSharedPreferences("CMCC_CONFIG", 0).getInt("CMCC_CHANNEL", 0));
		} finally
		{
			ChargingSDK.SOURCE = source;
			server.stop();
		}
	}

	@Test
	public void sendPayInfoReportsFeeAndPayCode() throws Exception
	{
		GameServer server = new GameServer();
		HttpUtils.SERVER_URL = server.url();
		try
		{
			ChargingSDK.SendPayInfo(3, 1, "0");
			String report;
			do
			{
				report = server.payReports.poll(10, TimeUnit.SECONDS); // reports of earlier tests' threads may come first
			} while (report != null && !report.contains("&feeid=3&"));
			assertTrue(report, report.contains("&proid=2001&verid=1.0&chnid=channel01&ip=127.0.0.1"
					+ "&fee=29&feeid=3&feecode=004&feeflag=1&errorcode=0&feemethod=1#1"));
		} finally
		{
			server.stop();
		}
	}
}
