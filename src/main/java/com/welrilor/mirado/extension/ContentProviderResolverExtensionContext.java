/*
 * Registers GetDataFunction under "getData", the only key ActionScript can call through this
 * context; a new map is built per getFunctions call and dispose has nothing to release.
 */
package com.welrilor.mirado.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The "Import" context: reads data out of a zip at a file:// URL or a content:// URI.
 */
public class ContentProviderResolverExtensionContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions( )
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put( "getData", new GetDataFunction() );
		return functions;
	}

	@Override
	public void dispose( )
	{
	}
}
