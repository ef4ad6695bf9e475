package common.utils.widget.share;

/**
 * Stateless shared instance; a() shows the copied-to-clipboard toast.
 */
final class CopyOkCallback implements e.c.b_2 {

	private static final CopyOkCallback INSTANCE = new CopyOkCallback();

	private CopyOkCallback() {
	}

	public static e.c.b_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void a() {
		ShareMenu.showCopyOk();
	}
}
