package common.utils.widget.share;

import common.utils.model.ModelBase;


/**
 * Shared instance. call casts its argument to ModelBase, so any other type throws ClassCastException.
 */
final class ResultCallback implements rx.functions.Action1 {

	private static final ResultCallback INSTANCE = new ResultCallback();

	private ResultCallback() {

	}

	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object it) {
		ShareMenu.onShareResult((ModelBase) it);
	}
}
