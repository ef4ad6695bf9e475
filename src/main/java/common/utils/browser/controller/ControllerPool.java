/*
 * A single shared pool of BrowserControllers keyed by URL. A controller sits in one of three
 * places. activeControllers maps a url to the controller in use for it. idleControllers holds
 * recycled controllers that any url may take. current holds the one controller that is playing,
 * kept out of the map so it is neither evicted nor released. getController checks current, then
 * the map, then reuses an idle controller; with ten or more active ones it evicts the least
 * recently visited, and otherwise it creates a new one. When a tracked activity reports state 6,
 * every controller whose context belongs to that activity is destroyed.
 */
package common.utils.browser.controller;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bravero.base_utilities.ActivityTracker;

import common.utils.browser.factory.BrowserFactory;
import common.utils.utils.ImageUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControllerPool {

    private Map<String, BrowserController> activeControllers = new ConcurrentHashMap<>();
    private List<BrowserController> idleControllers = new CopyOnWriteArrayList<>();
    private Pair<String, BrowserController> current;

    /**
     * Kept in a field so that the same listener instance can be added and later removed.
     */
    private ActivityTracker.ActivityListener detachListener = (activity, state) -> onActivityStateChanged(activity, state);

    private static volatile ControllerPool instance;

    private ControllerPool() {
    }

    private void onActivityStateChanged(Activity activity, int state) {
        // Only state 6 is handled; every other state is ignored.
        switch (state) {
            case 6:
                // destroy every controller that belongs to this activity
                if (current != null && activity == ImageUtils.toActivity(current.second.getContext())) {
                    current.second.destroy2();
                    current = null;
                }

                // Removing through the values iterator deletes the whole map entry.
                for (Iterator<BrowserController> iterator = activeControllers.values().iterator(); iterator.hasNext(); ) {
                    BrowserController controller = iterator.next();
                    if (activity == ImageUtils.toActivity(controller.getContext())) {
                        controller.destroy2();
                        iterator.remove();
                    }
                }
                // The loop runs backwards by index because CopyOnWriteArrayList iterators do not
                // support remove. Going from the end also keeps the indices still to be visited
                // valid.
                for (int i = idleControllers.size() - 1; i >= 0; i--) {
                    BrowserController controller = idleControllers.get(i);
                    if (activity == ImageUtils.toActivity(controller.getContext())) {
                        controller.destroy2();
                        idleControllers.remove(i);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        ActivityTracker.removeActivityListener(detachListener);
        super.finalize();
    }

    /**
     * Double-checked locking, which relies on instance being volatile.
     */
    public static ControllerPool getInstance() {
        if (instance == null) {
            synchronized (ControllerPool.class) {
                if (instance == null) {
                    instance = new ControllerPool();
                }
            }
        }
        return instance;
    }

    public BrowserController getController(Context context, String url) {
        BrowserController con = obtainController(context, url);
        // The visit time and origin url are stamped on every call, including when a controller is
        // reused.
        con.setLastVisitTime(System.currentTimeMillis());
        con.setOriginUrl(url);
        return con;
    }

    private BrowserController obtainController(Context context, String url) {

        BrowserController controller;

        // url must not be null: equals is called on it, and ConcurrentHashMap.get rejects null
        // keys.
        if (current != null && url.equals(current.first)) {
            controller = current.second;
        } else {
            controller = activeControllers.get(url);
            if (controller == null) {
                if (idleControllers.size() > 0) {
                    // Idle controllers are reused oldest first.
                    controller = idleControllers.remove(0);
                } else {
                    // with 10 or more active controllers the least recently visited one is reused
                    BrowserController evicted = activeControllers.size() < 10 ? null : evictLeastRecent();
                    if (evicted == null) {
                        controller = (BrowserController) BrowserFactory.createSimpleBrowser(context);
                        controller.getWebView()
                                .setOnLongClickListener(ControllerPool::allowLongClick);
                        // A newly created controller registers the shared listener for its own
                        // activity.
                        ActivityTracker.addActivityListener(detachListener, ImageUtils.toActivity(controller.getContext()));
                    } else {
                        controller = evicted;
                        controller.removeWebView();
                    }
                }
                // Restores the WRAP_CONTENT height, because release collapses the view to a height
                // of 0.
                controller.getWebView()
                        .setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                activeControllers.put(url, controller);
            }
        }

        return controller;
    }

    static boolean allowLongClick(View view) {
        return true;
    }

    /**
     * Picks the controller with the smallest visit time and takes it out of the map. For times
     * 100, 50 and 80, the one at 50 is chosen. On a tie, the first one found is kept.
     */
    private BrowserController evictLeastRecent() {
        BrowserController target = null;
        if (activeControllers != null && activeControllers.size() != 0) {
            for (BrowserController controller : activeControllers.values()) {
                if (target == null || target.setupWebView() > controller.setupWebView()) {
                    target = controller;
                }
            }

            activeControllers.values().remove(target);
        }
        return target;
    }

    public void release(BrowserController controller) {

        // Only active controllers are moved. The playing one and ones already idle are left as
        // they are, so a playing item that detaches keeps its controller.
        if (activeControllers.values().contains(controller)) {
            activeControllers.values().remove(controller);
            controller.getWebView()
                    .setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
            controller.removeWebView();
            idleControllers.add(controller);
        }
    }

    public void setPlaying(BrowserController controller, boolean play) {
        // Play: the previous player is paused. It goes back to the map if it has loaded, and
        // otherwise to the idle list. If the controller is found in the map, it starts playing and
        // moves into current. Calling play on the current player finds no key, so current stays as
        // it is.
        if (play) {
            if (current != null && controller != current.second) {
                current.second.pauseRadio();
                if (current.second.hasLoaded()) {
                    activeControllers.put(current.first, current.second);
                } else {
                    current.second.removeWebView();
                    idleControllers.add(current.second);
                }
                current = null;
            }

            String url = findKey(activeControllers, controller);
            if (!TextUtils.isEmpty(url)) {
                controller.playRadio();
                current = new Pair<>(url, controller);
                activeControllers.remove(url);
            }
        } else {
            // Stop: a loaded controller goes back to the map under current's url, but only if
            // current is set. An unloaded one is cleared and made idle. current is cleared in both
            // cases.
            controller.pauseRadio();
            if (controller.hasLoaded()) {
                if (current != null) {
                    activeControllers.put(current.first, controller);
                }
            } else {
                controller.removeWebView();
                idleControllers.add(controller);
            }
            current = null;
        }
    }

    public void stopCurrent() {
        if (current != null)
            setPlaying(current.second, false);
    }

    /**
     * A linear scan that returns the first key, in map iteration order, whose value equals the
     * given one. value must not be null.
     */
    public static <T, E> T findKey(Map<T, E> map, E value) {
        for (Map.Entry<T, E> e : map.entrySet()) {
            if (value.equals(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }

}
