package com.bravero.common_recyclerview_adapter.view_object;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bravero.common_recyclerview_adapter.ViewObjectAdapter;
import com.bravero.common_recyclerview_adapter.action.ActionListener;
import com.bravero.common_recyclerview_adapter.adapter_delegate.AdapterDelegate;
import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * One row of a list: its model, its layout and how it binds. T is the view holder class, built by
 * AdapterDelegate from the type argument through its (View) constructor.
 */
public abstract class ViewObject<T extends RecyclerView.ViewHolder> {

    public enum LifecycleEvent {
        onRecyclerViewAttached, onRecyclerViewDetached, onContextPause, onContextResume, onViewObjectRecycled
    }

    private final Context context;
    private final Object data;
    private final ActionListenerProvider actionDelegateFactory;
    private ViewObjectAdapter adapter;
    private ViewObject parent;
    private rx.Subscription adapterEvents;
    private final rx.subjects.Subject<LifecycleEvent, LifecycleEvent> lifecycleSubject =
            new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.<LifecycleEvent>create());

    public ViewObject(Context context, Object data, ActionListenerProvider actionDelegateFactory) {
        this.context = context;
        this.data = data;
        this.actionDelegateFactory = actionDelegateFactory;
    }

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(T viewHolder);

    /**
     * The holder class is the type argument given to ViewObject by the nearest generic superclass;
     * null when it is left open, so that AdapterDelegate uses its default holder.
     */
    public Class getViewHolderClass() {
        Class<?> cls = getClass();
        while (cls != null && cls != ViewObject.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class) argument;
                }
                if (argument instanceof ParameterizedType) {
                    return (Class) ((ParameterizedType) argument).getRawType();
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    public AdapterDelegate getAdapterDelegate() {
        return new AdapterDelegate(this);
    }

    /**
     * Called by the adapter when the row is added (adapter) or removed (null); the adapter's
     * lifecycle events are passed on to lifeCycleObservable from then on.
     */
    public void setAdapter(ViewObjectAdapter adapter) {
        if (adapterEvents != null) {
            adapterEvents.unsubscribe();
            adapterEvents = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapterEvents = adapter.getLifecycleEvents().subscribe(lifecycleSubject::onNext, Throwable::printStackTrace);
        }
    }

    public ViewObjectAdapter getAdapter() {
        return adapter;
    }

    /**
     * The group this row belongs to, if any.
     */
    public ViewObject getParent() {
        return parent;
    }

    protected void setParent(ViewObject parent) {
        this.parent = parent;
    }

    public Object getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    public ActionListenerProvider getActionDelegateFactory() {
        return actionDelegateFactory;
    }

    /**
     * Raises an action with this row's data as the model.
     */
    public void raiseAction(int actionId) {
        raiseAction(actionId, data);
    }

    /**
     * The listener is looked up by the object passed, which is also what the action receives, so
     * an action registered for View.class gets the view handed in here.
     */
    public void raiseAction(int actionId, Object model) {
        if (actionDelegateFactory == null) {
            return;
        }
        ActionListener listener = actionDelegateFactory.getActionListener(model);
        if (listener != null) {
            listener.onAction(context, getClass(), actionId, model, this);
        }
    }

    /**
     * Rebinds this row; a group is expanded again, so a changed child list shows.
     */
    public void notifyChanged() {
        if (adapter != null) {
            adapter.replaceItem(this, this);
        }
    }

    /**
     * Puts another row in this one's place, in the list and in the parent group.
     */
    public void replaceBy(ViewObject viewObject) {
        if (viewObject == null || viewObject == this) {
            return;
        }
        if (parent instanceof ViewObjectGroup) {
            ((ViewObjectGroup) parent).replaceChild(this, viewObject);
        }
        if (adapter != null) {
            adapter.replaceItem(this, viewObject);
        }
    }

    public ViewObject getNextSibling() {
        return getSibling(1);
    }

    public ViewObject getPrevSibling() {
        return getSibling(-1);
    }

    private ViewObject getSibling(int offset) {
        if (adapter == null) {
            return null;
        }
        List<ViewObject> items = adapter.getItems();
        int position = items.indexOf(this) + offset;
        return items.indexOf(this) >= 0 && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void onViewRecycled() {
        lifecycleSubject.onNext(LifecycleEvent.onViewObjectRecycled);
    }

    public rx.Observable<LifecycleEvent> lifeCycleObservable() {
        return lifecycleSubject.asObservable();
    }

    /**
     * A row spans the whole grid unless a subclass says otherwise.
     */
    public int getSpanSize() {
        return adapter == null ? 1 : adapter.getItemCount2();
    }

    public int getSideMarginForMultiColumn() {
        return 0;
    }
}
