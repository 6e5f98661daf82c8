/*
 * The game's Activity: on creation it stores itself in the static actInstance, then calls
 * ChargingSDK.GetConfigInfo and GetOperatorId in that order.
 */
package com.elvario.rabbitrunner.uc;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

// 游戏主Activity：启动时读取配置并识别运营商
public class SDKActivity extends UnityPlayerActivity
{
	public static SDKActivity actInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		actInstance = this;
		ChargingSDK.GetConfigInfo();
		ChargingSDK.GetOperatorId();
	}
}
