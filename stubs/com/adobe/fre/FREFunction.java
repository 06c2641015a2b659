// Stand-in for the AIR runtime's class: no registry serves the AIR runtime's Java API.
package com.adobe.fre;

/**
 * A function that ActionScript calls through a context, by the key that the context's
 * getFunctions gives it.
 */
public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
