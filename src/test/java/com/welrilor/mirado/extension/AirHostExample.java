/*
 * Runs a single extension function by hand the way the AIR runtime would. The "call" property
 * gives a context type, a function name and string arguments; a Robolectric activity is handed to
 * FREContext, and OVExtension creates the context whose function is called. Unzip results are
 * status events that appear only once the main looper runs, so awaitUnzip pumps that looper before
 * disposal, and the tests reuse it.
 */
package com.welrilor.mirado.extension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the AIR runtime for one call, under Robolectric as the device:
 * mvn -q test -Dtest=AirHostExample -Dcall="Unzip unzipGroup /path/to/a.zip /path/to/out"
 * -DandroidId=... puts an ANDROID_ID into the device's Settings.Secure first.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample
{
	@Test
	public void call( ) throws InterruptedException
	{
		String[] words 		= System.getProperty( "call", "" ).trim().split( "\\s+" );
		String type 		= words[0];
		String name 		= words.length > 1 ? words[1] : "";

		Activity activity 	= Robolectric.buildActivity( Activity.class ).setup().get();
		FREContext.setActivity( activity );
		if ( System.getProperty( "androidId" ) != null )
		{
			Settings.Secure.putString( activity.getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty( "androidId" ) );
		}

		OVExtension extension = new OVExtension();
		extension.initialize();
		FREContext context 	= extension.createContext( type );
		FREFunction function = context == null ? null : context.getFunctions().get( name );
		if ( function == null )
		{
			System.out.println( context == null ? "No context \"" + type + "\"" : "Context \"" + type + "\" has no function \"" + name + "\"" );
			return;
		}

		// Reaching here means both a type and a name were given, so the size is never negative;
		// "Unzip unzipGroup a.zip out" yields two arguments.
		FREObject[] args 	= new FREObject[words.length - 2];
		for ( int i = 0; i < args.length; i++ )
		{
			args[i] = new FREObject( words[i + 2] );
		}
		System.out.println( "returned: " + function.call( context, args ) );
		if ( type.equals( "Unzip" ) )
		{
			awaitUnzip( context );
		}
		context.dispose();
		extension.dispose();
	}

	/**
	 * Runs the main looper, where the unzip task's events are dispatched, until its last event or
	 * for 30 seconds at most.
	 */
	public static List<String> awaitUnzip( FREContext context ) throws InterruptedException
	{
		List<String> events = context.getEvents();
		// Polls every 10 ms; after 30 s it gives up and returns whatever events exist by then.
		for ( long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep( 10 ) )
		{
			shadowOf( Looper.getMainLooper() ).idle();
			String last = events.isEmpty() ? "" : events.get( events.size() - 1 );
			// Finished means the newest event is "status: complete" or begins "status: ERROR: ",
			// the two endings the tests expect.
			if ( last.equals( "status: complete" ) || last.startsWith( "status: ERROR: " ) )
			{
				break;
			}
		}
		return events;
	}
}
