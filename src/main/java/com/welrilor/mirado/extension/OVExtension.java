/*
 * Creates the native context that the ActionScript side asks for by name. Each recognised name
 * yields a new object of its own context class on every call.
 */
package com.welrilor.mirado.extension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class OVExtension implements FREExtension
{
	public static final String TAG 		= "OVExtension";
	
	@Override
	public FREContext createContext( String name )
	{
		Log.d( TAG, name );
		
		FREContext result = null;
		if ( name.equals( "Export" ) )
		{
			result = new ExportContext();
		}
		else if ( name.equals( "Import" ) )
		{		
			result = new ContentProviderResolverExtensionContext();
		}
		else if ( name.equals( "Tracking" ) )
		{
			result = new TrackerContext();
		}
		else if ( name.equals( "Unzip" ) )
		{
			result = new UnzipContext();
		}
		else if ( name.equals("AppSettings") )
		{
			result = new AppSettingsContext();
		}
		else if ( name.equals("AndroidId") )
		{
			result = new AndroidIdContext();
		}
		
		// Any other name, including a difference in letter case, returns null.
		return result;
	}

	@Override
	public void dispose( )
	{
	}

	@Override
	public void initialize( )
	{
	}
}
