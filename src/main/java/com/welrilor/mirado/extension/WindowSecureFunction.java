/*
 * Sets FLAG_SECURE on the host activity's window, which tells Android to keep its content out of
 * screenshots and off non-secure displays.
 */
package com.welrilor.mirado.extension;

import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class WindowSecureFunction implements FREFunction 
{	
	public static final String TAG = "WindowSecureFunction";
	
	@Override
	public FREObject call( FREContext freContext, FREObject[] passedArgs ) 
	{
		Window window 	= freContext.getActivity().getWindow();
		
		// Passing the flag as both value and mask changes only that bit and leaves the window's
		// other flags as they were.
		window.setFlags( 
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE
			);
		
		Log.d( TAG, "Window FLAG_SECURE set" );
		
		return null;
	}
}
