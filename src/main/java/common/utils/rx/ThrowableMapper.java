package common.utils.rx;

import e.c.o;

/**
 * Stateless, so a single shared instance serves every caller.
 */
final class ThrowableMapper implements o
{
	private static final ThrowableMapper instance = new ThrowableMapper();

	private ThrowableMapper()
	{
	}

	public static o getInstance()
	{
		return instance;
	}

	@Override
	public Object call(Object throwable)
	{
		// The argument must be a Throwable; anything else throws ClassCastException.
		return TransmitUtils.mapError(((Throwable)throwable));
	}
}
