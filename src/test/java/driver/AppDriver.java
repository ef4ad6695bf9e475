package driver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityTracker;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.so.news.push.PushClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs an app under Robolectric as Android does: its Application (made by Robolectric from the manifest), its launcher
 * activity found through the manifest, and every activity those start, on a device with its storage card in that lists
 * the app's task among the running ones. Drives the screen by commands; tests use it too.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** Screens of every driver; those of an earlier test are closed before the next test starts. */
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    public AppDriver() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Clears what the tests before this one left in the statics its sandbox shares with them, which a device's new start
     * would not find: their screens are closed, and the host app's activity tracker forgets them. Runs before each test
     * sets up its app (EarlierTestsClosed).
     */
    static void forgetEarlierTests() {
        // Left open, an earlier test's screens would still hear the app's shared player and event bus.
        for (ActivityController<? extends Activity> left : OPEN) {
            // The earlier app's lifecycle callbacks would report these screens to the activity tracker, which forgets
            // them below: they would fail there, and the screens would stay open.
            ((List<?>) ReflectionHelpers.getField(left.get().getApplication(), "mActivityLifecycleCallbacks")).clear();
            try {
                left.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // A screen the earlier test left half-closed stays as it is.
            }
        }
        OPEN.clear();
        for (String tracked : new String[] {"activeActivities", "resumedActivities"}) {
            ((Map<?, ?>) ReflectionHelpers.getStaticField(ActivityTracker.class, tracked)).clear();
        }
        ReflectionHelpers.setStaticField(ActivityTracker.class, "currentActivity", null);
        ReflectionHelpers.setStaticField(ActivityTracker.class, "cachedAppState", null);
        // Glide's picture loads still in flight answer through the main looper, whose messages Robolectric drops after
        // each test: such a load never ends, and a later load of the same picture would wait on it forever.
        Object glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide != null) ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(glide, "engine"), "jobs")).clear();
    }

    /** The start command runs the services the app starts; tests take the started service intents themselves. */
    public boolean runServices;

    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("the manifest names no launcher activity");
        open(intent);
        return current();
    }

    /** Starts an activity from an intent (explicit or resolved through the manifest), as the app would. */
    public Activity open(Intent intent) {
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs what is due on the main thread, then follows started and finished activities until nothing changes. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Where frames come with time, as on a device (the start command), a look at the screen lets one frame pass.
            if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                startFromIntent(next);
                changed = true;
            }
            while (runServices && (next = shadowOf(app).getNextStartedService()) != null) {
                startService(next);
                changed = true;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                OPEN.remove(done);
                listTask(stack.isEmpty() ? null : stack.peek().get().getComponentName(), stack.size());
                if (!stack.isEmpty()) {
                    Activity previous = stack.peek().get();
                    try {
                        // As Android does, a screen started for a result always hears back (RESULT_CANCELED when none was set).
                        shadowOf(previous).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                                shadowOf(finished).getResultIntent());
                    } catch (NullPointerException notForResult) {
                        if (!String.valueOf(notForResult.getMessage()).startsWith("No intent matches")) throw notForResult;
                    }
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            if (!changed) return;
        }
    }

    private void startService(Intent intent) {
        String className = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (className == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                System.out.println("(no service answers " + intent + ")");
                return;
            }
            className = info.serviceInfo.name;
        }
        try {
            ServiceController<? extends Service> service = services.get(className);
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(className);
                service = Robolectric.buildService(type, intent).create();
                services.put(className, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            System.out.println("(no class " + className + ")");
        } catch (RuntimeException e) {
            System.out.println("(service " + className + " failed: " + e + ")");
        }
    }

    private void startFromIntent(Intent intent) {
        String className = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (className == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            String picture = System.getProperty("newsapp.gallery.picture");
            if (info == null && picture != null && !stack.isEmpty() && asked != null
                    && (Intent.ACTION_PICK.equals(asked.getAction()) || Intent.ACTION_GET_CONTENT.equals(asked.getAction()))) {
                // As a device's gallery would: a pick is answered with the picture the setting names.
                shadowOf(stack.peek().get()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
                return;
            }
            if (info == null) {
                System.out.println("(no activity answers " + intent + ")");
                return;
            }
            ActivityInfo activity = info.activityInfo;
            className = activity.name;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            listTask(new ComponentName(app, className), stack.size() + 1);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            // As on a device, the started screen reads its own copy of the intent: it passes through the system as a parcel.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent delivered = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            delivered.setExtrasClassLoader(type.getClassLoader());
            stack.push(Robolectric.buildActivity(type, delivered).setup());
            OPEN.add(stack.peek());
        } catch (ClassNotFoundException e) {
            System.out.println("(no class " + className + ")");
        }
    }

    /** The app's task as ActivityManager lists it: its top screen, its first one and how many it holds (none: no task). */
    private void listTask(ComponentName top, int screens) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        task.baseActivity = stack.isEmpty() ? top : stack.peekLast().get().getComponentName();
        task.numActivities = screens;
        task.numRunning = screens;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(screens == 0 ? Collections.emptyList() : Collections.singletonList(task));
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // the dialog shown last of those still showing: closing one uncovers the one beneath
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing()) dialog = shown;
        if (dialog != null && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        // a shown popup (a screen's menu sheet) takes taps too, as on a device
        PopupWindow popup = shownPopup();
        if (popup != null) roots.add(popup.getContentView().getRootView());
        return roots;
    }

    private PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("activity: ").append(activity == null ? "none" : activity.getClass().getName()).append('\n');
        for (View root : roots()) {
            if (activity == null || root != activity.getWindow().getDecorView()) out.append("dialog:\n");
            describe(root, 1, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            out.append("notification: ").append(shown.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                    .append(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, int depth, StringBuilder out) {
        if (!view.isShown()) return;
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        String page = view instanceof WebView ? ((WebView) view).getUrl() : null;
        boolean plain = id == null && (text == null || text.length() == 0) && page == null;
        if (!plain) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(id == null ? "-" : "#" + id).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            if (page != null) out.append(" url \"").append(page).append('"');
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), plain ? depth : depth + 1, out);
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A shown view whose id name or text is {@code key} (the id first, then the exact text, then a text holding it);
     * {@code KEY#N} is the N-th such view, for views that share an id (a row of picture tiles).
     */
    public View find(String key) {
        String[] nth = key.matches(".+#\\d+") ? key.split("#(?=\\d+$)") : new String[]{key, "1"};
        for (int pass = 0; pass < 3; pass++) {
            int[] left = {Integer.parseInt(nth[1])};
            for (View root : roots()) {
                View found = find(root, nth[0], pass, left);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View find(View view, String key, int pass, int[] left) {
        if (!view.isShown()) return null;
        if (pass == 0 && key.equals(idName(view)) && --left[0] == 0) return view;
        if (pass > 0 && view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText());
            if ((pass == 1 ? text.equals(key) : text.contains(key)) && --left[0] == 0) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, pass, left);
                if (found != null) return found;
            }
        }
        return null;
    }

    public boolean tap(String key) {
        View view = find(key);
        if (view == null) return false;
        // A disabled view takes a touch and does nothing, as on a device.
        if (view.isEnabled() && !view.performClick()) {
            View child = view;
            for (ViewParent parent = view.getParent(); parent instanceof View; child = (View) parent, parent = parent.getParent()) {
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(child);
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    break;
                }
                if (((View) parent).performClick()) break;
            }
        }
        settle();
        return true;
    }

    /** A finger on the centre of the view KEY: a down and an up handed to its window, which passes them to what lies there. */
    public boolean touch(String key) {
        View view = find(key);
        if (view == null) return false;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // a shown focusable popup takes every touch, as on a device: one outside it closes the sheet
        PopupWindow popup = shownPopup();
        if (popup != null && popup.isFocusable() && window != popup.getContentView().getRootView()) {
            window = popup.getContentView().getRootView();
            int[] place = place(window);
            x -= place[0];
            y -= place[1];
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return true;
    }

    /** Types into the field KEY, or into the first field inside the view KEY. */
    public boolean type(String key, String text) {
        View view = firstField(find(key));
        if (!(view instanceof EditText)) return false;
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
        return true;
    }

    private View firstField(View view) {
        if (view instanceof EditText || !(view instanceof ViewGroup)) return view;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View field = firstField(group.getChildAt(i));
            if (field instanceof EditText) return field;
        }
        return null;
    }

    public void back() {
        if (current() == null) return;
        current().onBackPressed();
        settle();
    }

    /** Lets N ms pass: background threads run in real time, the main thread's clock moves on with them. */
    public void waitFor(long millis) {
        for (long left = millis; left > 0; left -= 50) {
            try {
                Thread.sleep(Math.min(50, left));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
            settle();
        }
    }

    public void png(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (View window : roots()) {
            if (window == root) continue;
            int[] place = place(window);
            canvas.save();
            canvas.translate(place[0], place[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Where a dialog's or sheet's window stands on the screen, kept on it as a device keeps a drop-down sheet. */
    private int[] place(View window) {
        View screen = current().getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Rect at = new Rect();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()),
                params.x, params.y, at);
        return new int[] {Math.max(0, Math.min(at.left, screen.getWidth() - window.getWidth())),
                Math.max(0, Math.min(at.top, screen.getHeight() - window.getHeight()))};
    }

    /** Hands a push message to the app through its push SDK's stand-in (host: Getui payload; so.news: TOPIC PAYLOAD). */
    public String push(String text) {
        String reply;
        if (app.getPackageName().equals("com.so.news")) {
            String[] parts = text.split("\\s+", 2);
            reply = "delivered to " + PushClient.deliver(parts[0], parts.length > 1 ? parts[1] : "") + " client(s)";
        } else {
            reply = PushManager.deliverPayload(app, text.getBytes(StandardCharsets.UTF_8))
                    ? "delivered" : "no push service took it";
        }
        settle();
        return reply;
    }

    /** One command line: show | tap KEY | touch KEY | type KEY TEXT | back | wait MS | png FILE | push TEXT. Returns what it did. */
    public String run(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "show":
                settle();
                return screen();
            case "tap":
                String key = line.trim().substring(4).trim();
                return tap(key) ? "tapped " + key + "\n" + screen() : "no shown view " + key;
            case "touch":
                String spot = line.trim().substring(5).trim();
                return touch(spot) ? "touched " + spot + "\n" + screen() : "no shown view " + spot;
            case "type":
                return type(words[1], words.length > 2 ? words[2] : "") ? "typed into " + words[1] : "no shown field " + words[1];
            case "back":
                back();
                return screen();
            case "wait":
                waitFor(Long.parseLong(words[1]));
                return screen();
            case "push":
                return push(line.trim().substring(4).trim()) + "\n" + screen();
            case "png":
                png(new File(words[1]));
                return "saved " + words[1];
            default:
                return line.trim().isEmpty() || line.trim().startsWith("#") ? "" : "commands: show, tap KEY, touch KEY, type KEY TEXT, back, wait MS, png FILE, push TEXT";
        }
    }
}
