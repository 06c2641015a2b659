// Stand-in for the AIR runtime's class: no registry serves the AIR runtime's Java API.
package com.adobe.fre;

/** Thrown where a value is read as a type that it does not hold. */
public class FRETypeMismatchException extends Exception
{
	public FRETypeMismatchException( String message )
	{
		super( message );
	}
}
