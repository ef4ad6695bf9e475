package common.utils.widget.share;

/**
 * Shared instance. call expects a Throwable and only prints its stack trace.
 */
final class ErrorCallback implements e.c.c_2 {

	private static final ErrorCallback INSTANCE = new ErrorCallback();

	private ErrorCallback() {

	}

	public static e.c.c_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object it) {
		((Throwable) it).printStackTrace();
	}
}
