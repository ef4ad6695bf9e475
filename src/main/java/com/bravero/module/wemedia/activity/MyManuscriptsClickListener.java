package com.bravero.module.wemedia.activity;

import android.view.View;

/**
 * Forwards every click, with its view, to onBackClicked on the MyManuscriptsActivity given to
 * create.
 */
final class MyManuscriptsClickListener implements View.OnClickListener {

    private final MyManuscriptsActivity activity;

    private MyManuscriptsClickListener(MyManuscriptsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyManuscriptsActivity activity) {
        return new MyManuscriptsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
