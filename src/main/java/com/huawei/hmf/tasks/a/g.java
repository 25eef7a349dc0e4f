/*
 * A platform Fragment that keeps weak references to pending ExecuteResult objects and cancels the
 * ones still alive when it stops. It also declares a static WeakHashMap from Activity to a weak
 * reference of this fragment type. The Sensors-annotated overrides call the superclass first and
 * then report visibility changes to FragmentTrackHelper.
 */
package com.huawei.hmf.tasks.a;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.huawei.hmf.tasks.ExecuteResult;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class g extends Fragment
{
	/**
	 * Weak keys let an entry vanish once its Activity is collected, and the weak value does not
	 * keep the fragment alive.
	 */
	private static final WeakHashMap<Activity, WeakReference<g>> b=new WeakHashMap<>();
	/**
	 * Weak references keep this list from holding results alive. It is guarded by synchronizing on
	 * the list itself.
	 */
	private final List<WeakReference<ExecuteResult<?>>> a=new ArrayList<>();
	
	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onPause()
	{
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onResume()
	{
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}
	
	// Cancels every pending result that is still alive once the host stops.
	@Override
	public final void onStop()
	{
		super.onStop();
		synchronized(a)
		{
			for(WeakReference<ExecuteResult<?>> reference : a)
			{
				ExecuteResult<?> result=reference.get();
				if(result != null)
				{
					result.cancel();
				}
			}
			// Clearing also drops references whose results were already collected, so the next
			// stop starts from an empty list.
			a.clear();
		}
	}
	
	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
	
	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
