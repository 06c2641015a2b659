/*
 * Extracts a zip file into a target directory off the calling thread. The call reads two path
 * arguments and starts a background task, then returns at once. The task streams entries to disk,
 * reports each written file through a "status" event and ends with a final "status" event of
 * either "complete" or "ERROR: " plus a message. Argument problems are reported instead with an
 * "error" event, and no task is started.
 */
package com.welrilor.mirado.extension;

import android.os.AsyncTask;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipGroupFunction implements FREFunction 
{
	public static final String TAG = "UnzipGroupFunction";
	
	/**
	 * The task's progress and completion callbacks read this field, so it holds the context passed
	 * to the most recent call.
	 */
	private FREContext context;
	
	@Override
	public FREObject call( FREContext context, FREObject[] passedArgs ) 
	{		
		this.context = context;
		
		String pathToZip;
		String pathToDir;
		
		//Pull the external file paths
		try 
		{
			// Argument 0 is the zip file path and argument 1 the directory to extract into.
			pathToZip = passedArgs[0].getAsString();
			pathToDir = passedArgs[1].getAsString();
		} catch ( IllegalStateException e ) {
			context.dispatchStatusEventAsync( "error", "IllegalStateException : " + e.getMessage() );
			return null;
		} catch ( FRETypeMismatchException e ) {
			context.dispatchStatusEventAsync( "error", "FRETypeMismatchException : " + e.getMessage() );
			return null;
		} catch ( FREInvalidObjectException e ) {
			context.dispatchStatusEventAsync( "error", "FREInvalidObjectException : " + e.getMessage() );
			return null;
		} catch ( FREWrongThreadException e ) {
			context.dispatchStatusEventAsync( "error", "FREWrongThreadException : " + e.getMessage() );
			return null;
		}
		
		Log.d( TAG, "Start GroupUnzipperTask" );
		
		File zipFile 	= new File( pathToZip );
		File targetDir 	= new File( pathToDir );		
		File[] files 	= { zipFile, targetDir };
		
		Log.d( TAG, "FROM: " + pathToZip + " TO: " + pathToDir );
		
		GroupUnzipperTask task = new GroupUnzipperTask();		
		// The files array is passed as the task's varargs, in the order doInBackground expects:
		// zip first, target second.
		task.execute( files );
		
		return null;
	}
	
	/**
	 * The result string is the error message, or "" on success; progress values are absolute paths
	 * of written files.
	 */
	private class GroupUnzipperTask extends AsyncTask<File, String, String>
	{
		@Override
		protected String doInBackground(File... params) 
		{			
			Log.d( TAG, "Start unzip in background" );
			
			File zipFile 		= params[0];
			File targetDir 		= params[1];
			
		    ZipInputStream zis;
		    
			try 
			{
				zis 			= new ZipInputStream( new BufferedInputStream( new FileInputStream( zipFile ) ) );
			} 
			catch (FileNotFoundException e1) 
			{
				// A missing zip ends the task here, and this message is reported as an error.
				return e1.getMessage(); //Error
			}
			
			String error 		= null;
		    ZipEntry ze			= null;

		    try 
		    {
		    	File outDir;
		    	
		    	byte[] buffer 	= new byte[8192];
		        int count;
		        String canonicalPath;
	            
		        
	        	while(  (ze = zis.getNextEntry()) != null   ) 
	        	{
	        		// Backslashes become forward slashes so Windows-style entry names still map to
	        		// nested directories.
	        		String filename = ze.getName().replace( "\\", "/");
		            
		           
		            // Once we get the entry from the ZipInputStream, we need to convert that
		            // entry into a file on disk.
		            File file = new File(targetDir, filename);
		            
		            // Skip entries that would end up outside the target directory
		            canonicalPath = file.getCanonicalPath();
		            // Example: with target /data/out, the entry "../x" resolves to /data/x and is
		            // skipped. Appending the separator also rejects a sibling such as /data/outx,
		            // which a plain prefix test would accept.
		            if (!canonicalPath.startsWith(targetDir.getCanonicalPath() + File.separator))
		            {
		                continue;
		            }
		            
		            // A directory entry is created itself; for a file entry, its parent directory.
		            outDir = ze.isDirectory() ? file : file.getParentFile();		
		
		            // Check to make sure that the output directory was successfully created.
		            if (!outDir.isDirectory() && !outDir.mkdirs()) 
		            {
		                return "Failed to ensure directory: " + outDir.getAbsolutePath();
		            }
		            
		            //If the entry is a file, write its contents. 
		            if( !ze.isDirectory() ) 
		            {
		                FileOutputStream fout = new FileOutputStream( file );
		                
		                try 
		                {
		                    while ((count = zis.read(buffer)) != -1) 
		                    {
		                        fout.write(buffer, 0, count);
		                    }		
		                    
		                } finally {
		                	
		                	// This runs in finally, so a file whose write failed part-way is still
		                	// reported before the exception ends the loop.
		                	publishProgress( file.getAbsolutePath() );	                	
		                    fout.close();
		                    
		                }
		            }
		        }
	        	
	        	// The empty string is the success signal that onPostExecute checks by length.
	        	return "";
	        } 
	        catch (FileNotFoundException e) 
		    {
	        	error = e.getMessage();
			} 
	        catch (IOException e) 
			{
				error = e.getMessage();
			}
		    finally 
		    {
		    	try 
		    	{
					zis.close();
				} 
				catch (IOException e) 
				{
					// A failure while closing replaces any earlier error or success result.
					return e.getMessage();					
				}
		    }	    
	        
		    return error;
		}
		
		@Override
		protected void onProgressUpdate(String... params) {			
			Log.d( TAG, "UNZIPPED: " + params[0] );
			// onProgressUpdate runs on the main thread, one event for each file written.
			context.dispatchStatusEventAsync( "status", params[0] );
		}
		
		@Override
		protected void onPostExecute(String error) 
		{			
			// Any non-empty string is treated as a failure and prefixed with "ERROR: ".
			if ( error.length() > 0 )
			{
				context.dispatchStatusEventAsync( "status", "ERROR: " + error );
			}
			else
			{				
				Log.d( TAG, "COMPLETED" );
				context.dispatchStatusEventAsync( "status", "complete" );
			}            
		}		
	}

}
