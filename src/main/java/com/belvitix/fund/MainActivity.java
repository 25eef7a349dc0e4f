/*
 * Hosts the React Native root component "PYFund" and connects native lifecycle, event-bus messages
 * and keyboard height to it. onCreate registers with the EventBus and creates a
 * MainActivityPerformer and a MainActivityChecker. Later lifecycle callbacks are forwarded to
 * both, with a null check because an early finish in onCreate skips creating them. Link events are
 * replayed through onNewIntent, and update events reload the JS bundle after a short delay. The
 * process is terminated when the app is debuggable or a debugger or tracer is found, both at
 * startup and every 15 seconds after that.
 */
package com.belvitix.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BarUtils;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.event.LinkEvent;
import com.belvitix.fund.event.UpdateEvent;
import com.belvitix.fund.manager.ActivityManager;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.update.UpdateManager;
import com.belvitix.fund.util.AndroidBug5497Workaround;
import com.belvitix.fund.utils.HeightProvider;
import com.belvitix.lib.utils.LogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataIgnoreTrackAppViewScreen
public class MainActivity extends ReactActivity
{
	/**
	 * Set once the Sensors Focus popup has been enabled, so checkFocusPopupEnable stops scheduling
	 * further attempts on later resumes.
	 */
	private boolean mIsFocusPopupEnable;
	/**
	 * Both helpers stay null until onCreate gets past the early finish, which is why every
	 * callback null-checks them.
	 */
	private MainActivityChecker mChecker;
	private MainActivityPerformer mPerformer;
	
	public MainActivity()
	{
		mIsFocusPopupEnable = false;
	}
	
	/**
	 * A null uri leaves the intent with no action or data, and a null or empty banner is stored as
	 * "" so handleIntentExtra always finds an extra. The zero transition ids turn off the opening
	 * animation.
	 */
	public static void actionStart(Activity activity, @Nullable String bannerData, @Nullable Uri uri)
	{
		Intent local=new Intent(activity, MainActivity.class);
		if(uri != null)
		{
			local.setAction("android.intent.action.VIEW");
			local.setData(uri);
		}
		local.putExtra("bannerJson", TextUtils.isEmpty(bannerData) ? "" : bannerData);
		activity.startActivity(local);
		activity.overridePendingTransition(0, 0);
	}
	
	@Override
	protected String getMainComponentName()
	{
		return "PYFund";
	}
	
	@Override
	protected ReactActivityDelegate createReactActivityDelegate()
	{
		// The Fabric and concurrent-React flags come from the default new-architecture entry point
		// rather than being fixed here.
		return new DefaultReactActivityDelegate(this, getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled(), DefaultNewArchitectureEntryPoint.getConcurrentReactEnabled());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Activity was only brought to front: finish right away
		if((getIntent().getFlags() & 0x400000) != 0)
		{
			// super.onCreate must still run before finish, or Android throws
			// SuperNotCalledException.
			super.onCreate(null);
			finish();
			return;
		}
		// Passing null discards any saved instance state, so the activity never restores from a
		// bundle.
		super.onCreate(null);
		handleIntentExtra();
		// Unregistered in onDestroy; the @Subscribe methods below receive events only while the
		// activity is registered.
		EventBus.getDefault().register(this);
		(mPerformer = new MainActivityPerformer(this)).onCreate();
		(mChecker = new MainActivityChecker(this)).onCreate();
		new HeightProvider(this).init().setHeightListener(new HeightProvider.HeightListener()
		{
			@Override
			public void onHeightChanged(int height)
			{
				Log.d("MainActivity", "onHeightChanged: " + height);
				// Pixels are converted to density-independent units before posting, for example
				// 840 px at density 3.0 becomes 280.
				RnEventManager.postKeyBoardHeightChange(height / MainActivity.this.getResources().getDisplayMetrics().density);
			}
		});
		checkDebuggableInNotDebugModel(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Window p1=getWindow();
		if(p1 != null)
		{
			// -1 is 0xFFFFFFFF, which sets an opaque white window background.
			ColorDrawable p2=new ColorDrawable(-1);
			p1.setBackgroundDrawable(p2);
		}
		if(mPerformer != null)
		{
			mPerformer.onResume();
		}
		checkFocusPopupEnable();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		if(mChecker != null)
		{
			mChecker.onStop();
		}
		if(mPerformer != null)
		{
			mPerformer.onStop();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if(mChecker != null)
		{
			mChecker.onDestroy();
		}
		if(mPerformer != null)
		{
			mPerformer.onDestroy();
		}
	}
	
	@Override
	public void onConfigurationChanged(@NonNull Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		// Rebroadcasts the new Configuration under the action "onConfigurationChanged" for any
		// receivers of that action.
		Intent local=new Intent("onConfigurationChanged");
		local.putExtra("newConfig", configuration);
		sendBroadcast(local);
	}
	
	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		// Every content view set on this activity is passed to
		// AndroidBug5497Workaround.assistView.
		AndroidBug5497Workaround.assistView(view);
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if(mPerformer != null)
		{
			mPerformer.onNewIntent(intent);
		}
	}
	
	private void handleIntentExtra()
	{
		Intent intent=getIntent();
		if(intent == null)
		{
			return;
		}
		String local=intent.getStringExtra("bannerJson");
		// The status bar is made transparent on every call. A non-empty banner also turns light
		// mode off, and the banner, which may be null or empty, is always handed to the dialog
		// manager.
		BarUtils.transparentStatusBar(getWindow());
		if(!TextUtils.isEmpty(local))
		{
			BarUtils.setStatusBarLightMode(this, false);
		}
		MainActivityDialogManager.getInstance().showDialog(this, local);
	}
	
	public static void checkDebuggableInNotDebugModel(Context context)
	{
		if(isDebuggable(context))
		{
			// A debuggable build exits immediately, before the watcher thread is started.
			System.exit(0);
		}
		// Periodically exits when a debugger or tracer gets attached
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The outer loop restarts the watcher after an interruption, so the thread runs
				// until the process exits.
				while(true)
				{
					try
					{
						while(true)
						{
							Thread.sleep(15000L);
							if(Debug.isDebuggerConnected())
							{
								System.exit(0);
							}
							if(MainActivity.isUnderTraced())
							{
								System.exit(0);
							}
						}
					}
					catch(InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		}, "SafeGuardThread").start();
		// This immediate check covers the first 15 seconds, before the watcher wakes for the first
		// time.
		if(isUnderTraced())
		{
			System.exit(0);
		}
	}
	
	public static boolean isDebuggable(Context context)
	{
		// Also returns false when reading the application info throws.
		boolean local=false;
		try
		{
			// ApplicationInfo.FLAG_DEBUGGABLE
			if((context.getApplicationInfo().flags & 2) != 0)
			{
				local=true;
			}
		}
		catch(Exception e)
		{
		}
		return local;
	}
	
	// Reads TracerPid from /proc/<pid>/status; non-zero means a tracer is attached
	private static boolean isUnderTraced()
	{
		// Locale.US keeps the pid digits in ASCII whatever the device locale.
		String sb2=String.format(Locale.US, "/proc/%d/status", Integer.valueOf(android.os.Process.myPid()));
		File localFile=new File(sb2);
		try
		{
			BufferedReader localFileReader=new BufferedReader(new FileReader(localFile));
			while(true)
			{
				String local5=localFileReader.readLine();
				if(local5 == null)
				{
					break;
				}
				if(local5.contains("TracerPid"))
				{
					// "TracerPid:\t1234" splits into two parts and trims to 1234, which is
					// non-zero and returns true. "TracerPid:\t0" keeps scanning. A non-numeric
					// value throws NumberFormatException, which the catch turns into false.
					String[] splits=local5.split(":");
					if(splits.length == 2 && Integer.parseInt(splits[1].trim()) != 0)
					{
						return true;
					}
				}
			}
			localFileReader.close();
			return false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	@Subscribe
	public void onSendMsgToWXEvent(SubscribeMessage.Resp resp)
	{
		if(mPerformer != null)
		{
			mPerformer.onSendMsgToWXEvent(resp);
		}
	}
	
	@Subscribe
	public void onEvent(LinkEvent event)
	{
		LogHelper.trace("bdx1", "onEvent...." + event.getAction() + "data:" + event.getUri().toString());
		// Builds a bare intent from the event's action and uri and sends it through onNewIntent,
		// so links from the event bus follow the same path as links from the system.
		Intent p1=new Intent();
		p1.setAction(event.getAction());
		p1.setData(event.getUri());
		onNewIntent(p1);
	}
	
	@Subscribe(threadMode=ThreadMode.MAIN)
	public void onUpdateEvent(UpdateEvent event)
	{
		Logger.t("MainActivity").i("onUpdateEvent");
		// This runs on the main thread because of ThreadMode.MAIN. The bundle reload is deferred
		// by 520 ms.
		Handler local=new Handler(getMainLooper());
		local.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				UpdateManager.reloadJsBundleFile(MainActivity.this);
			}
		}, 520L);
	}
	
	private void checkFocusPopupEnable()
	{
		// Several resumes within 1.8 s can each schedule a runnable until one of them sets the
		// flag.
		if(mIsFocusPopupEnable)
		{
			return;
		}
		Handler local=new Handler(getMainLooper());
		local.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The popup is enabled only if MainActivity is still on top after the 1.8 s
					// delay. Otherwise the flag stays false and the next onResume tries again.
					if(ActivityManager.getTopActivity() instanceof MainActivity)
					{
						SensorsFocusAPI.sharedInstance().enablePopup();
						MainActivity.this.mIsFocusPopupEnable = true;
						Log.d("MainActivity", "Sensors popup enabled");
						return;
					}
					Log.d("MainActivity", "Sensors popup disabled");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}, 1800L);
	}
}
