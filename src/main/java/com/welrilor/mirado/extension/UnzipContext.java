/*
 * Offers UnzipGroupFunction under the key "unzipGroup"; the map is recreated on each getFunctions
 * call, and dispose is empty because the context holds no state.
 */
package com.welrilor.mirado.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The "Unzip" context: extracts a zip into a directory.
 */
public class UnzipContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions( )
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put( "unzipGroup", new UnzipGroupFunction() );
		return functions;
	}

	@Override
	public void dispose( )
	{
	}
}
