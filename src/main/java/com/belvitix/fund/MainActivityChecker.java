/*
 * Runs VcsManager.performCheck for MainActivity in three cases: one second after creation, one
 * second after each non-null login, and one second after each return to the foreground. Going to
 * the background asks UpdateServiceHelper to refresh the bundle instead. Every trigger goes
 * through performCheck, which uses a static timestamp to drop any check within 3 seconds of the
 * previous one, across all instances. onStop and onDestroy are empty, so nothing registered in
 * onCreate is removed here.
 */
package com.belvitix.fund;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.manager.ForeAndBackManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.update.service.UpdateServiceHelper;
import com.belvitix.fund.vcs.VcsManager;

public class MainActivityChecker
{
	/**
	 * Static, so it is shared by every checker. It starts at 0, so the first check always passes
	 * the interval test.
	 */
	private static long mLastCheckTime;
	private final MainActivity mActivity;
	private final Handler mHandler;
	
	public MainActivityChecker(MainActivity activity)
	{
		mActivity = activity;
		// Bound to the main looper, so every delayed check runs on the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
	}
	
	public void onCreate()
	{
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Logger.t("MainActivityChecker").i("第一次打开应用要检查 >>");
				MainActivityChecker.this.performCheck();
			}
		}, 1000L);
		LoginManager.INSTANCE.listenLogin(mActivity, new Observer<UserInfo>()
		{
			@Override
			public void onChanged(@Nullable UserInfo info)
			{
				if(info == null)
				{
					// A null UserInfo schedules no check.
					return;
				}
				MainActivityChecker.this.mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						Logger.t("MainActivityChecker").i("登录成功后要检查 >>");
						MainActivityChecker.this.performCheck();
					}
				}, 1000L);
			}
		});
		ForeAndBackManager.addOnForeBackListener(new ForeAndBackManager.OnForeAndBackListener()
		{
			@Override
			public void onEnterForeground(Activity activity)
			{
				MainActivityChecker.this.mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						Logger.t("MainActivityChecker").i("从后台回到前台要检查 >>");
						MainActivityChecker.this.performCheck();
					}
				}, 1000L);
			}
			
			@Override
			public void onEnterBackground(Activity activity)
			{
				UpdateServiceHelper.tryRefreshBundleWhenInactive();
			}
		});
	}
	
	public void onStop()
	{
	}
	
	public void onDestroy()
	{
	}
	
	// Skips checks that follow the previous one within 3 seconds
	private void performCheck()
	{
		long p1=System.currentTimeMillis();
		// Example: with a last check at 10,000 ms, a call at 12,500 ms gives 2,500 < 3,000 and is
		// skipped, while a call at 13,000 runs. abs also skips a stored time up to 3 s ahead of
		// the clock.
		if(Math.abs(p1 - mLastCheckTime) < 3000L)
		{
			Logger.t("MainActivityChecker").w("检查时间过短，currentTime = %s, lastCheckTime = %s", p1, mLastCheckTime);
			return;
		}
		if(isActivityFinishing())
		{
			Logger.t("MainActivityChecker").i("Activity Finishing, 停止检查！");
			return;
		}
		// The time is recorded only when a check actually runs, so skipped calls never extend the
		// 3-second window.
		mLastCheckTime = p1;
		VcsManager.performCheck(mActivity, false);
	}
	
	private boolean isActivityFinishing()
	{
		Activity p2=mActivity;
		return p2 == null || p2.isFinishing();
	}
}
