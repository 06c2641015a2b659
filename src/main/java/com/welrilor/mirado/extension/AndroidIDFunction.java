/*
 * Reads the device's secure ANDROID_ID setting through the host activity's content resolver and
 * hands it to the ActionScript side as the code of a "complete" status event.
 */
package com.welrilor.mirado.extension;

import android.provider.Settings;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class AndroidIDFunction implements FREFunction
{
	private static final String TAG = "AndroidIDFunction";

	public AndroidIDFunction() {}

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		String android_id = Settings.Secure.getString(context.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

		Log.d(TAG, "Android ID = "+ android_id);
		
		context.dispatchStatusEventAsync("complete", android_id);
		
		// The caller gets nothing back directly and must listen for the event instead.
		return null;
	}	
}
