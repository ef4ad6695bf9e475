package com.bravero.module.wemedia.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards every click, with its view, to access$4400 on the MyManuscriptsActivity given to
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
    @LambdaForm$Hidden
    public void onClick(View view) {
        MyManuscriptsActivity.access$4400(activity, view);
    }
}
