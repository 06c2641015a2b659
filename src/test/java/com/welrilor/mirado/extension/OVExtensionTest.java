/*
 * Drives OVExtension the way the AIR runtime does. A fresh Robolectric activity goes to FREContext
 * before each test; call then creates a context by type, runs one function with wrapped values and
 * returns the context so that its recorded status events can be checked. Archives are built by zip
 * and zipFile from name/content pairs, so each test fixes its own entries.
 */
package com.welrilor.mirado.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OVExtensionTest
{
	/**
	 * Deleted after each test, so zips and unzip output never leak from one test into another.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Activity activity;

	@Before
	public void setUp( )
	{
		activity = Robolectric.buildActivity( Activity.class ).setup().get();
		FREContext.setActivity( activity );
	}

	/** Creates the context as the runtime does and calls one of its functions. */
	private FREContext call( String type, String function, Object... values )
	{
		OVExtension extension = new OVExtension();
		extension.initialize();
		FREContext context = extension.createContext( type );
		FREObject[] args = new FREObject[values.length];
		for ( int i = 0; i < values.length; i++ )
		{
			// Values are wrapped as they are, so a non-String such as 42 reaches getAsString and
			// fails there.
			args[i] = new FREObject( values[i] );
		}
		context.getFunctions().get( function ).call( context, args );
		return context;
	}

	/** A zip of the given entries, each a name followed by its content. */
	private static void zip( OutputStream out, String... entries ) throws IOException
	{
		try ( ZipOutputStream zos = new ZipOutputStream( out ) )
		{
			// Entries come in name/content pairs, stepping by two: ("a.txt", "A", "sub/b.txt",
			// "B") gives two entries, and an odd count would index past the end.
			for ( int i = 0; i < entries.length; i += 2 )
			{
				zos.putNextEntry( new ZipEntry( entries[i] ) );
				zos.write( entries[i + 1].getBytes( StandardCharsets.UTF_8 ) );
			}
		}
	}

	private String zipFile( String... entries ) throws IOException
	{
		File file = temp.newFile();
		zip( new FileOutputStream( file ), entries );
		return file.getAbsolutePath();
	}

	@Test
	public void createContextGivesEachKnownTypeAndNullForAnyOther( )
	{
		OVExtension extension = new OVExtension();
		assertEquals( Collections.emptySet(), extension.createContext( "Export" ).getFunctions().keySet() );
		assertEquals( Collections.singleton( "getData" ), extension.createContext( "Import" ).getFunctions().keySet() );
		assertEquals( Collections.emptySet(), extension.createContext( "Tracking" ).getFunctions().keySet() );
		assertEquals( Collections.singleton( "unzipGroup" ), extension.createContext( "Unzip" ).getFunctions().keySet() );
		assertEquals( Collections.singleton( "windowSecure" ), extension.createContext( "AppSettings" ).getFunctions().keySet() );
		assertEquals( Collections.singleton( "androidID" ), extension.createContext( "AndroidId" ).getFunctions().keySet() );
		// Type names match case-sensitively: "unzip" is unknown and gives null.
		assertNull( extension.createContext( "unzip" ) );
	}

	@Test
	public void getDataDispatchesTheFirstJsonDataEntryOfAFileUrl( ) throws IOException
	{
		// data/json_data.json comes before json_data2, and only its content is expected, so the
		// first matching entry wins and a directory prefix does not stop the match.
		String zip = zipFile( "readme.txt", "no", "data/json_data.json", "{\"a\":1}", "json_data2", "later" );
		FREContext context = call( "Import", "getData", "file://" + zip );
		assertEquals( Arrays.asList( "dataReceived: {\"a\":1}" ), context.getEvents() );
	}

	@Test
	public void getDataReadsAContentUriAndGivesEmptyWithoutJsonDataOrAZip( ) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		zip( bytes, "json_data", "[1,2]" );
		Uri uri = Uri.parse( "content://mail/attachment/1" );
		// The shadow content resolver serves these bytes for the URI, so no real provider is
		// needed.
		shadowOf( activity.getContentResolver() ).registerInputStream( uri, new ByteArrayInputStream( bytes.toByteArray() ) );
		assertEquals( Arrays.asList( "dataReceived: [1,2]" ), call( "Import", "getData", uri.toString() ).getEvents() );

		String zip = zipFile( "other.json", "{}" );
		// A zip with no json_data entry and a path that does not exist both give an empty payload
		// rather than an error event.
		assertEquals( Arrays.asList( "dataReceived: " ), call( "Import", "getData", "file://" + zip ).getEvents() );
		assertEquals( Arrays.asList( "dataReceived: " ), call( "Import", "getData", "file://" + zip + ".missing" ).getEvents() );
	}

	@Test
	public void unzipGroupWritesEachFileThenCompletes( ) throws Exception
	{
		String zip = zipFile( "a.txt", "A", "sub/b.txt", "B" );
		File out = new File( temp.getRoot(), "out" );
		// out is not created beforehand, so unzipGroup must make it and its sub directory.
		FREContext context = call( "Unzip", "unzipGroup", zip, out.getPath() );
		// There is one status event per written file, in archive order and with absolute paths,
		// and then "status: complete".
		assertEquals( Arrays.asList(
				"status: " + new File( out, "a.txt" ).getAbsolutePath(),
				"status: " + new File( out, "sub/b.txt" ).getAbsolutePath(),
				"status: complete" ), AirHostExample.awaitUnzip( context ) );
		assertEquals( "B", new String( Files.readAllBytes( new File( out, "sub/b.txt" ).toPath() ), StandardCharsets.UTF_8 ) );
	}

	@Test
	public void unzipGroupSkipsAnEntryOutsideTheTargetDirectory( ) throws Exception
	{
		// "../outside.txt" would resolve to the temp root beside out; the test expects it to be
		// skipped with no event, while in.txt still extracts.
		String zip = zipFile( "../outside.txt", "X", "in.txt", "I" );
		File out = new File( temp.getRoot(), "out" );
		FREContext context = call( "Unzip", "unzipGroup", zip, out.getPath() );
		assertEquals( Arrays.asList( "status: " + new File( out, "in.txt" ).getAbsolutePath(), "status: complete" ),
				AirHostExample.awaitUnzip( context ) );
		assertFalse( new File( temp.getRoot(), "outside.txt" ).exists() );
	}

	@Test
	public void unzipGroupReportsAMissingArchiveAndANonStringArgument( ) throws Exception
	{
		File missing = new File( temp.getRoot(), "missing.zip" );
		FREContext context = call( "Unzip", "unzipGroup", missing.getPath(), temp.getRoot().getPath() );
		// The only event is the error, which carries the operating system's message for the
		// missing path.
		assertEquals( Arrays.asList( "status: ERROR: " + missing.getPath() + " (No such file or directory)" ),
				AirHostExample.awaitUnzip( context ) );

		context = call( "Unzip", "unzipGroup", 42, temp.getRoot().getPath() );
		// The type mismatch is recorded as an "error" event by the time call returns, with no
		// looper run needed.
		assertEquals( Arrays.asList( "error: FRETypeMismatchException : not a String: 42" ), context.getEvents() );
	}

	@Test
	public void androidIDDispatchesTheSecureAndroidId( )
	{
		Settings.Secure.putString( activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c" );
		assertEquals( Arrays.asList( "complete: 9774d56d682e549c" ), call( "AndroidId", "androidID" ).getEvents() );
	}

	@Test
	public void windowSecureSetsFlagSecure( )
	{
		call( "AppSettings", "windowSecure" );
		// FLAG_SECURE is one bit of the window's flags, so the test masks it instead of comparing
		// the whole value.
		assertTrue( ( activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE ) != 0 );
	}
}
