/*
 * Shared, stateless function that casts its input to Throwable and returns
 * HotfixManager.toConfigOnError's result; any other input fails with ClassCastException.
 */
package common.utils.rx;

import rx.functions.Func1;

final class ThrowableMapper implements Func1
{
	private static final ThrowableMapper instance = new ThrowableMapper();

	private ThrowableMapper()
	{
	}

	public static Func1 getInstance()
	{
		return instance;
	}

	@Override
	public Object call(Object throwable)
	{
		return HotfixManager.toConfigOnError(((Throwable)throwable));
	}
}
