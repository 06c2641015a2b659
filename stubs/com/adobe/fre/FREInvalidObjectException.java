// Stand-in for the AIR runtime's class: no registry serves the AIR runtime's Java API.
package com.adobe.fre;

/** Thrown where a value is no longer valid; this stand-in never invalidates one. */
public class FREInvalidObjectException extends Exception
{
}
