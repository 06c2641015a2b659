package air.com.meetjourney.androidapp.meetjourney;

/**
 * @about 	Tiny app to print the app's version number.
 */
public class GetVersionCode
{
	/**
	 * Print the app's version number.
	 * @param args	Array of string arguments.  Not using in this instance.
	 */
	public static void main(String[] args)
	{
		//	Print the version to the console (stdout)
		System.out.println("7.2.15");
	}
}
