package common.utils.widget.share;

/**
 * Stateless shared instance; call() shows the copied-to-clipboard toast.
 */
final class CopyOkCallback implements rx.functions.Action0 {

	private static final CopyOkCallback INSTANCE = new CopyOkCallback();

	private CopyOkCallback() {
	}

	public static rx.functions.Action0 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call() {
		ShareMenu.showCopyOk();
	}
}
