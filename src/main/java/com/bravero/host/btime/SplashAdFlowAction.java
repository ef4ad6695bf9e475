/*
 * Rx Action1 that binds a SplashAdManager and three callbacks at creation. For each emitted
 * SplashAdModel, it calls showAd with the start, success and error callbacks, followed by the
 * model. The arguments of create are stored in the same order: start action, success action, error
 * action.
 */
package com.bravero.host.btime;

import common.utils.model.SplashAdModel;

import rx.functions.Action0;
import rx.functions.Action1;

final class SplashAdFlowAction implements Action1
{
    private final SplashAdManager host;
    private final Action0 startAction;
    private final Action1 successAction;
    private final Action1 errorAction;

    private SplashAdFlowAction(SplashAdManager manager, Action0 action, Action1 actionone, Action1 actionone1)
    {
        host = manager;
        startAction = action;
        successAction = actionone;
        errorAction = actionone1;
    }

    public static Action1 create(SplashAdManager manager, Action0 action, Action1 actionone, Action1 actionone1)
    {
        return new SplashAdFlowAction( manager, action, actionone, actionone1 );
    }

    @Override
    public void call(Object splashAdModel)
    {
        host.showAd( startAction, successAction, errorAction, ( SplashAdModel ) splashAdModel );
    }
}
