/*
 * Registers a WindowSecureFunction under the key "windowSecure" in a fresh map on each
 * getFunctions call; the context keeps no state of its own, so dispose does nothing.
 */
package com.welrilor.mirado.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The "AppSettings" context: settings of the activity's window.
 */
public class AppSettingsContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions( )
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put( "windowSecure", new WindowSecureFunction() );
		return functions;
	}

	@Override
	public void dispose( )
	{
	}
}
