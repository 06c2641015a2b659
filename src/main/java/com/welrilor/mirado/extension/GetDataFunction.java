package com.welrilor.mirado.extension;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GetDataFunction implements FREFunction 
{	
	public static final String TAG = "GetDataFunction";

	@Override
	public FREObject call( final FREContext context, FREObject[] args ) 
	{		
		Log.d( TAG, "inGetDataFunction" );
		
		final Context appContext 	= context.getActivity().getApplicationContext();		
		
		// absolute url of the zip file 		
		String url = "";
		try 
		{			
			// A missing or non-string first argument is caught here and leaves url as "", which
			// then takes the content resolver path below.
			url = args[0].getAsString();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e( TAG, e.getMessage() );
		}
		Log.d( TAG, url );
		
		BufferedInputStream in = null;
		
		try 
		{  
			//checking whether we are using a file input
			if (url.indexOf("file://") > -1)
			{
				Log.d( TAG, "getting attachment via file input");
				File f = new File(new URI(url));
				Log.d( TAG, "file exists: " + f.exists() );
				Log.d( TAG, "file path: " + f.getPath() );
				
				in = new BufferedInputStream(new FileInputStream (f));
			}
			else
			{
				Log.d( TAG, "getting attachment via Content Resolver");
				Uri inputStreamUri = Uri.parse( url );
				
				InputStream attachment = appContext.getContentResolver().openInputStream(inputStreamUri);
				if (attachment == null)
				{
					Log.e(TAG, "cannot access mail attachment");
				}				
				
				in = new BufferedInputStream(attachment);
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage() );
		} catch (URISyntaxException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage() );
		}		
		
		// If neither branch opened a stream, an empty byte stream stands in, so getNextEntry
		// returns null at once and result stays "".
		ZipInputStream zis = new ZipInputStream( in != null ? in : new ByteArrayInputStream( new byte[0] ) );
	    
		// Stays empty when the zip cannot be opened, no entry matches or reading fails, so the event
		// then carries an empty string.
		String result 		= "";
		ZipEntry ze			= null;
	    byte[] buffer 		= new byte[1024];
	    int count;
	    
	    try 
	    {
			String filename;
				
		    while( (ze = zis.getNextEntry()) != null )
		    {		    	
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        
		        // Each entry is read in full before its name is checked, so non-matching entries
		        // are also drained through this 1 KB buffer.
		        while ((count = zis.read(buffer)) != -1)
		        {
		            baos.write(buffer, 0, count);
		        }
		        		        
		        filename = ze.getName();
		        
		        Log.d( TAG, filename );
		        
		        // The match is a substring test: "export/json_data.txt" and "json_data" both
		        // qualify, and only the first qualifying entry is kept.
		        if ( filename.contains("json_data") )
		        {
		        	// The bytes are decoded with the platform default charset.
		        	result = baos.toString();
		        	break;
		        }		        
		    }
	    } 
	    catch (IOException e) 
		{
	    	e.printStackTrace();
	    	Log.e( TAG, e.getMessage() );
		}
	    finally 
	    {
	    	try 
	    	{
				// Closing the zip stream also closes the underlying file or attachment stream it
				// wraps.
				zis.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				Log.e( TAG, e.getMessage() );
			}	    	
	    }  
	    
		Log.d( TAG, "dispatching result" );
			
		// return data 
		context.dispatchStatusEventAsync( "dataReceived", result );
		
		return null;
	}	
}
