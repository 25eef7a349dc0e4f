/*
 * A React Native event for one view tag, named "topRequestClose", that carries no payload to
 * JavaScript.
 */
package com.mf.translucentmodal;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

class TranslucentRequestCloseEvent extends Event<TranslucentRequestCloseEvent>
{
	
	protected TranslucentRequestCloseEvent(int viewTag)
	{
		super(viewTag);
	}
	
	@Override
	public void dispatch(RCTEventEmitter rctEventEmitter)
	{
		// The null payload means the JS handler receives only the event name and the target view.
		rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
	}
	
	@Override
	public String getEventName()
	{
		return "topRequestClose";
	}
}
