package common.utils.widget.share;

import common.utils.model.news.Result;

/**
 * Shared instance. call casts its argument to Result, so any other type throws ClassCastException.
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
		ShareMenu.onShareResult((Result) it);
	}
}
