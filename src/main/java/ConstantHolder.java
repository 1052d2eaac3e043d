/**
 * Holds two int mode constants; its constructor always throws Error, so no instance can be
 * created.
 */
public class ConstantHolder
{
	public static final int MODE_NONE = 0;
	public static final int MODE_SINGLE = 1;

	ConstantHolder() throws Throwable {
		throw new Error();
	}
}
