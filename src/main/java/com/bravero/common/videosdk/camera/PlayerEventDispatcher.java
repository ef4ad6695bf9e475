/*
 * Fans out player events to any number of registered actions, each paired with the Rx scheduler it
 * should run on. The class implements OnLiveCloudCallback itself. Each onX method walks its own
 * list and posts every valid pair through schedule. The add and remove methods keep one list per
 * event kind and return this so calls can be chained. addCallback and removeCallback register or
 * drop the eight forwarded methods of another OnLiveCloudCallback in one step.
 */
package com.bravero.common.videosdk.camera;

import android.support.v4.util.Pair;

import com.qihoo.livecloud.OnLiveCloudCallback;

import common.utils.utils.ImageUtils;

import rx.functions.Action0;
import rx.functions.Action2;
import rx.Scheduler;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards player callbacks to registered actions, each run on the scheduler it was registered with.
 */
public class PlayerEventDispatcher implements OnLiveCloudCallback {

    /**
     * One list per event kind. With CopyOnWriteArrayList, an onX loop iterates a snapshot taken
     * when the loop starts, so an action added or removed during dispatch only counts from the
     * next event.
     */
    private List<Pair<Action0, Scheduler>> preparedActions = new CopyOnWriteArrayList<>();
    private List<Pair<Action2<Integer, Integer>, Scheduler>> bufferingActions = new CopyOnWriteArrayList<>();
    private List<Pair<Action2<Integer, Integer>, Scheduler>> progressActions = new CopyOnWriteArrayList<>();
    private List<Pair<Action0, Scheduler>> seekCompleteActions = new CopyOnWriteArrayList<>();
    private List<Pair<Action0, Scheduler>> completionActions = new CopyOnWriteArrayList<>();
    private List<Pair<Action2<Integer, Integer>, Scheduler>> sizeChangedActions = new CopyOnWriteArrayList<>();
    private List<Pair<Action2<Integer, Long>, Scheduler>> infoActions = new CopyOnWriteArrayList<>();
    private List<Pair<Action2<Integer, Long>, Scheduler>> errorActions = new CopyOnWriteArrayList<>();

    /**
     * Private, so instances come only from create().
     */
    private PlayerEventDispatcher() {
    }

    /**
     * Runs action once on a new worker of scheduler, then unsubscribes the worker so its thread
     * goes back to the pool.
     */
    private static void schedule(Scheduler scheduler, Action0 action) {
        final Scheduler.Worker worker = scheduler.createWorker();
        // A fresh worker is made for every event and every action. With Schedulers.immediate() the
        // lambda runs synchronously on the calling thread, so the action finishes before schedule
        // returns. The finally block releases the worker even when the action throws.
        worker.schedule(() -> {
            try {
                action.call();
            } finally {
                worker.unsubscribe();
            }
        });
    }

    @Override
    public void onPrepared() {
        for (Pair<Action0, Scheduler> pair : preparedActions) {
            // The add methods accept a null action or scheduler, so such a pair is stored but
            // skipped here at each dispatch.
            if (pair.first != null && pair.second != null)
                schedule(pair.second, pair.first);
        }
    }

    @Override
    public void onBufferingUpdate(final int percent, final int mills) {
        for (Pair<Action2<Integer, Integer>, Scheduler> pair : bufferingActions) {
            // percent and mills are captured now; the action receives them later on its
            // scheduler's thread.
            if (pair.first != null && pair.second != null)
                schedule(pair.second, () -> dispatchBufferingUpdate(pair, percent, mills));
        }
    }

    /**
     * Runs on the registered scheduler's thread; the ints are boxed to Integer for Action2.
     */
    static void dispatchBufferingUpdate(Pair<Action2<Integer, Integer>, Scheduler> pair, int percent, int mills) {
        pair.first.call(percent, mills);
    }

    @Override
    public void onProgressChange(final int current, final int total) {
        // Same flow as onBufferingUpdate: one scheduled task per valid registered pair, in list
        // order.
        for (Pair<Action2<Integer, Integer>, Scheduler> pair : progressActions) {
            if (pair.first != null && pair.second != null)
                schedule(pair.second, () -> dispatchProgress(pair, current, total));
        }
    }

    /**
     * Runs on the registered scheduler's thread with the values captured in onProgressChange.
     */
    static void dispatchProgress(Pair<Action2<Integer, Integer>, Scheduler> pair, int current, int total) {
        pair.first.call(current, total);
    }

    @Override
    public void onSeekComplete() {
        // An Action0 takes no arguments, so it is handed to schedule directly without a wrapping
        // lambda.
        for (Pair<Action0, Scheduler> pair : seekCompleteActions) {
            if (pair.first != null && pair.second != null)
                schedule(pair.second, pair.first);
        }
    }

    @Override
    public void onCompletion() {
        // Same direct hand-off as onPrepared and onSeekComplete.
        for (Pair<Action0, Scheduler> pair : completionActions) {
            if (pair.first != null && pair.second != null)
                schedule(pair.second, pair.first);
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height) {
        // width and height are captured at call time and delivered later on each pair's scheduler.
        for (Pair<Action2<Integer, Integer>, Scheduler> pair : sizeChangedActions) {
            if (pair.first != null && pair.second != null)
                schedule(pair.second, () -> dispatchSizeChanged(pair, width, height));
        }
    }

    /**
     * Unlike the other dispatch helpers, this one is private.
     */
    private static void dispatchSizeChanged(Pair<Action2<Integer, Integer>, Scheduler> pair, int width, int height) {
        pair.first.call(width, height);
    }

    @Override
    public void onInfo(int what, long extra) {
        // extra is a long, which is why info and error lists use Action2<Integer, Long> rather
        // than Action2<Integer, Integer>.
        for (Pair<Action2<Integer, Long>, Scheduler>  pair : infoActions) {
            if (pair.first != null && pair.second != null)
                schedule(pair.second, () -> dispatchInfo(pair, what, extra));
        }
    }

    /**
     * Runs on the registered scheduler's thread; what is boxed to Integer and extra to Long.
     */
    static void dispatchInfo(Pair<Action2<Integer, Long>, Scheduler> pair, int what, long extra) {
        pair.first.call(what, extra);
    }

    @Override
    public void onError(int what, long extra) {
        // Error events follow the same path as info events but use their own list, so an action
        // must be registered for each kind separately.
        for (Pair<Action2<Integer, Long>, Scheduler>  pair : errorActions) {
            if (pair.first != null && pair.second != null)
                schedule(pair.second, () -> dispatchError(pair, what, extra));
        }
    }

    /**
     * Runs on the registered scheduler's thread with the captured what and extra.
     */
    static void dispatchError(Pair<Action2<Integer, Long>, Scheduler> pair, int what, long extra) {
        pair.first.call(what, extra);
    }

    /**
     * onDvRenderCb, onCapMsg and onUserDefineData have no action lists, so neither registered
     * actions nor callbacks added through addCallback receive them.
     */
    @Override
    public void onDvRenderCb(int i, long l, long l1) {

    }

    @Override
    public void onCapMsg(int i, int i1, int i2, int i3, ByteBuffer byteBuffer, long l) {

    }

    @Override
    public void onUserDefineData(byte[] data) {

    }

    /**
     * Each call returns a new dispatcher with empty lists; no registrations are shared between
     * instances.
     */
    public static PlayerEventDispatcher create() {
        return new PlayerEventDispatcher();
    }

    public PlayerEventDispatcher addPreparedAction(Action0 onPreparedAction) {
        // The one-argument overloads take their scheduler from rx.android.schedulers.AndroidSchedulers.mainThread(); addCallback passes
        // rx.schedulers.Schedulers.immediate() instead.
        return addPreparedAction(onPreparedAction, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public PlayerEventDispatcher addPreparedAction(Action0 onPreparedAction, Scheduler scheduler) {
        // An action that is already registered is not added again.
        for (int i = preparedActions.size() - 1; i >= 0; i--) {
            Pair<Action0, Scheduler> pair = preparedActions.get(i);
            if (pair.first == onPreparedAction || ImageUtils.isSameAction((rx.functions.Action) pair.first, onPreparedAction))
                return this;
        }
        // Appending keeps registration order, which is the order in which onPrepared schedules the
        // actions.
        preparedActions.add(new Pair<>(onPreparedAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removePreparedAction(Action0 onPreparedAction) {
        // The loop walks backwards so that remove(i), which shifts later elements down, cannot
        // skip an entry. Every matching pair is removed, not only the first, and removing an
        // unregistered action changes nothing.
        for (int i = preparedActions.size() - 1; i >= 0; i--) {
            Pair<Action0, Scheduler> pair = preparedActions.get(i);
            if (pair.first == onPreparedAction || ImageUtils.isSameAction((rx.functions.Action) pair.first, onPreparedAction))
                preparedActions.remove(i);
        }
        return this;
    }

    /**
     * Seek complete, progress change and size changed have no overload without a scheduler, so
     * callers must always supply one.
     */
    public PlayerEventDispatcher addSeekCompleteAction(Action0 onSeekCompleteAction, Scheduler scheduler) {
        for (int i = seekCompleteActions.size() - 1; i >= 0; i--) {
            Pair<Action0, Scheduler> pair = seekCompleteActions.get(i);
            if (pair.first == onSeekCompleteAction || ImageUtils.isSameAction((rx.functions.Action) pair.first, onSeekCompleteAction))
                return this;
        }
        seekCompleteActions.add(new Pair<>(onSeekCompleteAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removeSeekCompleteAction(Action0 onSeekCompleteAction) {
        // Same backward, remove-all-matches scan as removePreparedAction.
        for (int i = seekCompleteActions.size() - 1; i >= 0; i--) {
            Pair<Action0, Scheduler> pair = seekCompleteActions.get(i);
            if (pair.first == onSeekCompleteAction || ImageUtils.isSameAction((rx.functions.Action) pair.first, onSeekCompleteAction))
                seekCompleteActions.remove(i);
        }
        return this;
    }

    public PlayerEventDispatcher addCompletionAction(Action0 onCompletionAction) {
        return addCompletionAction(onCompletionAction, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same duplicate rule as addPreparedAction: an existing match returns early and keeps its
     * first scheduler.
     */
    public PlayerEventDispatcher addCompletionAction(Action0 onCompletionAction, Scheduler scheduler) {
        for (int i = completionActions.size() - 1; i >= 0; i--) {
            Pair<Action0, Scheduler> pair = completionActions.get(i);
            if (pair.first == onCompletionAction || ImageUtils.isSameAction((rx.functions.Action) pair.first, onCompletionAction))
                return this;
        }
        completionActions.add(new Pair<>(onCompletionAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removeCompletionAction(Action0 onCompletionAction) {
        for (int i = completionActions.size() - 1; i >= 0; i--) {
            Pair<Action0, Scheduler> pair = completionActions.get(i);
            if (pair.first == onCompletionAction || ImageUtils.isSameAction((rx.functions.Action) pair.first, onCompletionAction))
                completionActions.remove(i);
        }
        return this;
    }

    public PlayerEventDispatcher addBufferingUpdateAction(Action2<Integer, Integer> onBufferingUpdateAction) {
        return addBufferingUpdateAction(onBufferingUpdateAction, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Action2 is passed to ImageUtils.isSameAction without the cast that the Action0 lists use.
     */
    public PlayerEventDispatcher addBufferingUpdateAction(Action2<Integer, Integer> onBufferingUpdateAction, Scheduler scheduler) {
        for (int i = bufferingActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Integer>, Scheduler> pair = bufferingActions.get(i);
            if (pair.first == onBufferingUpdateAction || ImageUtils.isSameAction(pair.first, onBufferingUpdateAction))
                return this;
        }
        bufferingActions.add(new Pair<>(onBufferingUpdateAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removeBufferingUpdateAction(Action2<Integer, Integer> onBufferingUpdateAction) {
        // Removes every pair whose action matches by identity or by ImageUtils.isSameAction.
        for (int i = bufferingActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Integer>, Scheduler> pair = bufferingActions.get(i);
            if (pair.first == onBufferingUpdateAction || ImageUtils.isSameAction(pair.first, onBufferingUpdateAction))
                bufferingActions.remove(i);
        }
        return this;
    }

    /**
     * Progress actions are registered here and are reached only through onProgressChange.
     */
    public PlayerEventDispatcher addProgressChangeAction(Action2<Integer, Integer> onProgressChangeAction, Scheduler scheduler) {
        for (int i = progressActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Integer>, Scheduler> pair = progressActions.get(i);
            if (pair.first == onProgressChangeAction || ImageUtils.isSameAction(pair.first, onProgressChangeAction))
                return this;
        }
        progressActions.add(new Pair<>(onProgressChangeAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removeProgressChangeAction(Action2<Integer, Integer> onProgressChangeAction) {
        for (int i = progressActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Integer>, Scheduler> pair = progressActions.get(i);
            if (pair.first == onProgressChangeAction || ImageUtils.isSameAction(pair.first, onProgressChangeAction))
                progressActions.remove(i);
        }
        return this;
    }

    /**
     * A repeated add returns early without changing the stored scheduler.
     */
    public PlayerEventDispatcher addSizeChangedAction(Action2<Integer, Integer> onSizeChangedAction, Scheduler scheduler) {
        for (int i = sizeChangedActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Integer>, Scheduler> pair = sizeChangedActions.get(i);
            if (pair.first == onSizeChangedAction || ImageUtils.isSameAction(pair.first, onSizeChangedAction))
                return this;
        }
        sizeChangedActions.add(new Pair<>(onSizeChangedAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removeSizeChangedAction(Action2<Integer, Integer> onSizeChangedAction) {
        for (int i = sizeChangedActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Integer>, Scheduler> pair = sizeChangedActions.get(i);
            if (pair.first == onSizeChangedAction || ImageUtils.isSameAction(pair.first, onSizeChangedAction))
                sizeChangedActions.remove(i);
        }
        return this;
    }

    public PlayerEventDispatcher addInfoAction(Action2<Integer, Long> onInfoAction) {
        return addInfoAction(onInfoAction, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * An existing match returns early, so the info action keeps the scheduler it was first
     * registered with.
     */
    public PlayerEventDispatcher addInfoAction(Action2<Integer, Long> onInfoAction, Scheduler scheduler) {
        for (int i = infoActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Long>, Scheduler> pair = infoActions.get(i);
            if (pair.first == onInfoAction || ImageUtils.isSameAction(pair.first, onInfoAction))
                return this;
        }
        infoActions.add(new Pair<>(onInfoAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removeInfoAction(Action2<Integer, Long> onInfoAction) {
        for (int i = infoActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Long>, Scheduler> pair = infoActions.get(i);
            if (pair.first == onInfoAction || ImageUtils.isSameAction(pair.first, onInfoAction))
                infoActions.remove(i);
        }
        return this;
    }

    public PlayerEventDispatcher addErrorAction(Action2<Integer, Long> onErrorAction) {
        return addErrorAction(onErrorAction, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Error actions are kept apart from info actions even though both take the same arguments.
     */
    public PlayerEventDispatcher addErrorAction(Action2<Integer, Long> onErrorAction, Scheduler scheduler) {
        for (int i = errorActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Long>, Scheduler> pair = errorActions.get(i);
            if (pair.first == onErrorAction || ImageUtils.isSameAction(pair.first, onErrorAction))
                return this;
        }
        errorActions.add(new Pair<>(onErrorAction, scheduler));
        return this;
    }

    public PlayerEventDispatcher removeErrorAction(Action2<Integer, Long> onErrorAction) {
        for (int i = errorActions.size() - 1; i >= 0; i--) {
            Pair<Action2<Integer, Long>, Scheduler> pair = errorActions.get(i);
            if (pair.first == onErrorAction || ImageUtils.isSameAction(pair.first, onErrorAction))
                errorActions.remove(i);
        }
        return this;
    }

    /**
     * Registers eight method references to callback on Schedulers.immediate(), so the callback
     * runs on whichever thread called this dispatcher's onX, before that onX returns. A null
     * callback leaves the dispatcher unchanged.
     */
    public PlayerEventDispatcher addCallback(OnLiveCloudCallback callback) {
        if (callback != null) {
            // Each add returns this, so the whole chain registers into one dispatcher. A second
            // addCallback with the same callback is absorbed only where the new method references
            // match the stored ones by identity or ImageUtils.isSameAction.
            return addBufferingUpdateAction(callback::onBufferingUpdate, rx.schedulers.Schedulers.immediate())
                    .addCompletionAction(callback::onCompletion, rx.schedulers.Schedulers.immediate())
                    .addErrorAction(callback::onError, rx.schedulers.Schedulers.immediate())
                    .addInfoAction(callback::onInfo, rx.schedulers.Schedulers.immediate())
                    .addPreparedAction(callback::onPrepared, rx.schedulers.Schedulers.immediate())
                    .addProgressChangeAction(callback::onProgressChange, rx.schedulers.Schedulers.immediate())
                    .addSeekCompleteAction(callback::onSeekComplete, rx.schedulers.Schedulers.immediate())
                    .addSizeChangedAction(callback::onSizeChanged, rx.schedulers.Schedulers.immediate());
        }
        else
            return this;
    }

    /**
     * Each callback::onX here is a fresh evaluation and need not be the same object that
     * addCallback stored. Whether removal succeeds therefore depends on ImageUtils.isSameAction
     * recognising the two references as equal.
     */
    public PlayerEventDispatcher removeCallback(OnLiveCloudCallback callback) {
        if (callback != null) {
            return removeBufferingUpdateAction(callback::onBufferingUpdate)
                    .removeCompletionAction(callback::onCompletion)
                    .removeErrorAction(callback::onError)
                    .removeInfoAction(callback::onInfo)
                    .removePreparedAction(callback::onPrepared)
                    .removeProgressChangeAction(callback::onProgressChange)
                    .removeSeekCompleteAction(callback::onSeekComplete)
                    .removeSizeChangedAction(callback::onSizeChanged);
        } else {
            return this;
        }
    }
}
