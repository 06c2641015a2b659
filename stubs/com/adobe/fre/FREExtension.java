// Stand-in for the AIR runtime's class: no registry serves the AIR runtime's Java API.
package com.adobe.fre;

/**
 * What the runtime loads from a native extension: it calls initialize, then createContext for each
 * context that ActionScript asks for, and dispose when it unloads the extension.
 */
public interface FREExtension
{
	void initialize();

	FREContext createContext( String name );

	void dispose();
}
