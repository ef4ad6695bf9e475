/*
 * Shared stateless error handler for Rx subscriptions; it casts its argument to Throwable and
 * prints the stack trace.
 */
package common.utils.widget.share;

final class ErrorCallback implements rx.functions.Action1 {

	private static final ErrorCallback INSTANCE = new ErrorCallback();

	private ErrorCallback() {

	}

	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object it) {
		((Throwable) it).printStackTrace();
	}
}
