// Stand-in for the AIR runtime's class: no registry serves the AIR runtime's Java API.
package com.adobe.fre;

/**
 * An ActionScript value handed to a function.
 */
public class FREObject
{
	private final Object value;

	/** The host's side: wraps a value as the runtime would hand it on. */
	public FREObject( Object value )
	{
		this.value = value;
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		if ( !( value instanceof String ) )
		{
			throw new FRETypeMismatchException( "not a String: " + value );
		}
		return (String) value;
	}
}
