/*
 * A base activity that reposts its lifecycle callbacks as events on an event bus named after the
 * concrete class. It also registers with the theme manager, reports page start and end to the
 * stats agent, and locks the screen to portrait. onCreate runs onBeforeInit, then initContent,
 * then onAfterInit. Static fields add up foreground time across all activities: the first resume
 * opens an interval, and a check one second after a pause closes it if no activity has resumed by
 * then.
 */
package common.utils.page;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.log2.Logger2;
import com.bravero.multipletheme.manager.ThemeManager;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;

public abstract class BaseActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    public BaseActivity() {
    }

    protected abstract void initContent();

    /**
     * Total foreground seconds, and the resume time in seconds. A resume time of 0 means no
     * interval is open.
     */
    public static volatile long usageSeconds;
    public static volatile long resumeTimestamp;

    @Override
    protected void onPause() {
        // Subscribers receive the event before the base class handles onPause.
        postEvent(new PauseEvent());
        super.onPause();
        QHStatAgent.onPause(this);
        QHStatAgent.onPageEnd(this, getClass().getName());

        // The one-second delay lets the next activity resume first, so the interval stays open
        // while switching between activities. For example, a resume at 1000 s and a pause at 1060
        // s with nothing resumed afterwards adds about 61 s.
        new DelayHandler().postDelayed(() -> {

            flushUsage();

        }, 1000L);
    }

    // Adds the time since the last resume once no activity is resumed any more
    private static void flushUsage() {
        if (ActivityTracker.getResumedActivities().size() == 0 && resumeTimestamp != 0L) {
            usageSeconds += System.currentTimeMillis() / 1000L - resumeTimestamp;
            resumeTimestamp = 0L;
        }
    }

    @Override
    protected void onDestroy() {
        postEvent(new DestroyEvent());
        ThemeManager.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.register(this);

        Logger2.logWithTag("log-activity", this.getClass().getSimpleName() + ".java");

        // Portrait is set before initPage, so the content is built for that orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initPage();
    }

    private void initPage() {
        onBeforeInit();
        initContent();
        onAfterInit();
    }

    protected void onBeforeInit() {

    }

    protected void onAfterInit() {

    }

    @Override
    protected void onResume() {
        postEvent(new ResumeEvent());
        super.onResume();

        QHStatAgent.onResume(this);
        QHStatAgent.onPageStart(this, getClass().getName());

        // Only the first resume of an interval records a time; later resumes keep the earlier
        // start.
        if (resumeTimestamp == 0L)
            resumeTimestamp = System.currentTimeMillis() / 1000L;
    }

    private void postEvent(BaseEvent event) {
        String className = getClass().getName();
        // Events go to the bus named after the concrete class, so listeners must ask QEventBus for
        // that same name.
        if (!TextUtils.isEmpty(className)) {
            event.activity = this;
            event.className = className;
            QEventBus.getEventBus(className).post(event);
        }
    }

    /**
     * Non-static inner classes, so each event holds its enclosing activity and can only be created
     * from a BaseActivity.
     */
    public class BaseEvent {
        public Activity activity;
        public String className;
    }

    public class PauseEvent extends BaseEvent {

    }

    public class ResumeEvent extends BaseEvent {

    }

    public class DestroyEvent extends BaseEvent {

    }

    public class ActivityResultEvent extends BaseEvent {
        public int requestCode;
        public int resultCode;
        public Intent data;

        public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        postEvent(new ActivityResultEvent(requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class ConfigChangedEvent extends BaseEvent {
        public Configuration newConfig;

        public ConfigChangedEvent(Configuration newConfig) {
            this.newConfig = newConfig;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        postEvent(new ConfigChangedEvent(newConfig));
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A plain Handler subclass. Created in onPause, it posts to the main thread's looper.
     */
    private static class DelayHandler extends Handler {

    }
}
