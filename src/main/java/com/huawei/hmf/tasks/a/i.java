/*
 * A Task that completes once, with either a value or an exception, and passes completion to queued
 * listener wrappers. Each addOn…Listener pairs the listener with an executor (the UI thread by
 * default) and passes it to a(ExecuteResult). That method queues the wrapper, or calls it at once
 * if the task is already complete. The two a(…) completers store the outcome under lock a, call
 * notifyAll, and drain the queue through b(). All state is guarded by a except the volatile flag
 * c.
 */
package com.huawei.hmf.tasks.a;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class i<TResult> extends Task<TResult>
{
	/**
	 * Completion flag. Once true, later completion calls return without changing the stored value
	 * or exception.
	 */
	private boolean b;
	/**
	 * Read without taking lock a, so volatile makes isCanceled see the latest value.
	 */
	private volatile boolean c;
	private TResult d;
	private Exception e;
	private final Object a=new Object();
	/**
	 * Set to null by b(). Nothing is added after that, because a(ExecuteResult) queues only while
	 * the task is incomplete, under the same lock.
	 */
	private List<ExecuteResult<TResult>> f=new ArrayList<>();
	
	// Queues the listener, or runs it right away when the task is already complete.
	private Task<TResult> a(ExecuteResult<TResult> result)
	{
		boolean complete;
		synchronized(a)
		{
			// Checking and queuing under one lock means a listener cannot be added after b() has
			// drained the list and left it unnotified.
			complete=isComplete();
			if(!complete)
			{
				f.add(result);
			}
		}
		if(complete)
		{
			// Called outside the lock, so listener code for an already-completed task does not run
			// while holding a.
			result.onComplete(this);
		}
		return this;
	}
	
	// Notifies all queued listeners; afterwards no more listeners are queued.
	private void b()
	{
		synchronized(a)
		{
			for(ExecuteResult<TResult> result : f)
			{
				try
				{
					// b() runs while the completer holds a, so queued listeners are called under
					// the lock. Checked exceptions are rethrown wrapped in RuntimeException.
					result.onComplete(this);
				}
				catch(RuntimeException exception)
				{
					throw exception;
				}
				catch(Exception exception)
				{
					throw new RuntimeException(exception);
				}
			}
			f=null;
		}
	}
	
	public final void a(Exception exception)
	{
		synchronized(a)
		{
			// The first completion wins. For example, a(exception) after a(value) is ignored and
			// the task stays successful.
			if(b)
			{
				return;
			}
			b=true;
			e=exception;
			a.notifyAll();
			b();
		}
	}
	
	public final void a(TResult value)
	{
		synchronized(a)
		{
			if(b)
			{
				return;
			}
			b=true;
			d=value;
			a.notifyAll();
			b();
		}
	}
	
	@Override
	public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener)
	{
		return addOnCompleteListener(TaskExecutors.uiThread(), listener);
	}
	
	public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener)
	{
		return a(new d(executor, listener));
	}
	
	@Override
	public final Task<TResult> addOnFailureListener(OnFailureListener listener)
	{
		return addOnFailureListener(TaskExecutors.uiThread(), listener);
	}
	
	public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener)
	{
		return a(new f(executor, listener));
	}
	
	@Override
	public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener)
	{
		return addOnSuccessListener(TaskExecutors.uiThread(), listener);
	}
	
	public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener)
	{
		return a(new h(executor, listener));
	}
	
	@Override
	public final Exception getException()
	{
		synchronized(a)
		{
			return e;
		}
	}
	
	@Override
	public final TResult getResult()
	{
		synchronized(a)
		{
			// A stored exception is rethrown wrapped. Before completion this returns null, because
			// d has not been set.
			if(e != null)
			{
				throw new RuntimeException(e);
			}
			return d;
		}
	}
	
	@Override
	public final boolean isCanceled()
	{
		return c;
	}
	
	@Override
	public final boolean isComplete()
	{
		synchronized(a)
		{
			return b;
		}
	}
	
	@Override
	public final boolean isSuccessful()
	{
		synchronized(a)
		{
			// A completed task with a null value still counts as successful if it is not cancelled
			// and has no exception.
			return b && !isCanceled() && e == null;
		}
	}
}
