/*
 * A React Native event for one view tag, named "topShow", dispatched to JavaScript with no
 * payload.
 */
package com.mf.translucentmodal;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

class TranslucentShowEvent extends Event<TranslucentShowEvent>
{
	
	protected TranslucentShowEvent(int viewTag)
	{
		super(viewTag);
	}
	
	@Override
	public void dispatch(RCTEventEmitter rctEventEmitter)
	{
		// The view tag given to the constructor selects which component's handler receives the
		// event.
		rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
	}
	
	@Override
	public String getEventName()
	{
		return "topShow";
	}
}
