// Stand-in for the AIR runtime's class: no registry serves the AIR runtime's Java API.
package com.adobe.fre;

/** Thrown where a value is used off the runtime's thread; this stand-in never checks the thread. */
public class FREWrongThreadException extends Exception
{
}
