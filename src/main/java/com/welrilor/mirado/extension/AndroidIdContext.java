/*
 * Maps the one ActionScript-callable name "androidID" to an AndroidIDFunction in a new map on each
 * getFunctions call; the context keeps no state, so dispose is empty.
 */
package com.welrilor.mirado.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The "AndroidId" context: tells the device's ANDROID_ID.
 */
public class AndroidIdContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions( )
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put( "androidID", new AndroidIDFunction() );
		return functions;
	}

	@Override
	public void dispose( )
	{
	}
}
