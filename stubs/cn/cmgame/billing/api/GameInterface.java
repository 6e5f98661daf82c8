// Stand-in for the carrier's billing SDK (GameInterface), with the members ChargingSDK calls.
// It charges nobody: doBilling answers unpaid unless a test's own call to setPaid(true) says otherwise,
// and exit asks with a confirm dialog whose buttons call the game's exit callback.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameInterface
{
	private static final int BILLING_SUCCESS = 1;
	private static final int BILLING_FAIL = 2;

	private static boolean paid = false;

	public interface IPayCallback
	{
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback
	{
		void onConfirmExit();

		void onCancelExit();
	}

	public static void setPaid(boolean pay)
	{
		paid = pay;
	}

	/**
	 * Does nothing here; the real call initializes billing.
	 */
	public static void initializeApp(Activity activity)
	{
	}

	public static boolean isMusicEnabled()
	{
		return true;
	}

	/**
	 * Ignores useSms, repeated and cpParam and calls back at once, unlike the real SDK, which
	 * charges before calling back.
	 */
	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex, String cpParam, IPayCallback callback)
	{
		callback.onResult(paid ? BILLING_SUCCESS : BILLING_FAIL, billingIndex, null);
	}

	public static void exit(Context context, final GameExitCallback callback)
	{
		new AlertDialog.Builder(context)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						callback.onCancelExit();
					}
				})
				.show();
	}
}
