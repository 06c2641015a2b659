/*
 * getFunctions hands back a fresh empty HashMap on each call, and the context keeps no state, so
 * dispose has nothing to release.
 */
package com.welrilor.mirado.extension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The "Export" context: it offers no function yet.
 */
public class ExportContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions( )
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		return functions;
	}

	@Override
	public void dispose( )
	{
	}
}
