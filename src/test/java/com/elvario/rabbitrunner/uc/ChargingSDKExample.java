/*
 * Plays the game's side once, end to end, against a local GameServer and prints what happens
 * instead of asserting. The SIM operator is set before the Activity is created, then the test
 * waits for the channel from the config request to be stored. It then initializes, bills three
 * item indexes, confirms exit and waits for the pay reports before stopping the server. Last, it
 * prints every message that reached the game, as logged under the tag Unity.
 */
package com.elvario.rabbitrunner.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import gameserver.GameServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The Unity game's part, played once: mvn -B test -Dtest=ChargingSDKExample
@RunWith(RobolectricTestRunner.class)
public class ChargingSDKExample
{
	@Test
	public void playAsTheGame() throws Exception
	{
		GameServer server = new GameServer();
		HttpUtils.SERVER_URL = server.url();
		ActivityController<SDKActivity> controller = Robolectric.buildActivity(SDKActivity.class);
		// The SIM operator must be set before setup(), because onCreate, which setup runs, calls
		// GetOperatorId.
		TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46000");
		SDKActivity activity = controller.setup().get();

		// Polls until CMCC_CHANNEL is nonzero, at most 50 × 100 ms = 5 s; a printed 0 means it
		// never arrived.
		int channel = 0;
		for (int i = 0; i < 50 && channel == 0; i++)
		{
			Thread.sleep(100);
			channel = activity.getSharedPreferences("CMCC_CONFIG", 0).getInt("CMCC_CHANNEL", 0);
		}
		System.out.println("stored CMCC_CHANNEL: " + channel + ", OperatorId: " + ChargingSDK.OperatorId);

		ChargingSDK.Init();
		// Indexes 0 and 1 have pay codes 001 and 002; 99 lies beyond the highest index the tests
		// check, 11.
		for (int index : new int[] { 0, 1, 99 })
		{
			// A toast is printed only when the count rose, so an earlier toast isn't shown again.
			int toasts = ShadowToast.shownToastCount();
			ChargingSDK.DoBilling(index);
			if (ShadowToast.shownToastCount() > toasts)
			{
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		ChargingSDK.DoExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Waits for up to six reports, 10 s each; poll returns null on timeout, so missing reports
		// only slow the run.
		for (int i = 0; i < 6; i++)
		{
			server.payReports.poll(10, TimeUnit.SECONDS);
		}
		server.stop();

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			System.out.println("to the game: " + item.msg);
		}
	}
}
