// Stand-in for the AIR runtime's class: no registry serves the AIR runtime's Java API.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A context of a native extension. The host sets the activity that getActivity returns; each
 * status event is printed as "code: level" and kept, in the order dispatched, for the host to read.
 */
public abstract class FREContext
{
	private static Activity activity;

	private final List<String> events = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	/** The host's side: the activity that the runtime runs in. */
	public static void setActivity( Activity runtimeActivity )
	{
		activity = runtimeActivity;
	}

	public Activity getActivity()
	{
		return activity;
	}

	/**
	 * Unlike AIR, which queues a StatusEvent for ActionScript, this stub only prints the event and
	 * keeps it, synchronously.
	 */
	public void dispatchStatusEventAsync( String code, String level )
	{
		String event = code + ": " + level;
		System.out.println( event );
		events.add( event );
	}

	/** The host's side: the status events dispatched so far, oldest first. */
	public List<String> getEvents()
	{
		return events;
	}
}
