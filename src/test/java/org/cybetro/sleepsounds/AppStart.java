/*
 * Drives the app under Robolectric like a small scripted device. launch starts the manifest's
 * content providers and the launcher activity. settle and pump advance the main looper and carry
 * out whatever activities and services the app asked for, and tap and print act on and report what
 * is in front. stack holds activity controllers in launch order with the front one last, and
 * services maps each running component to its controller; pump keeps both in step with the shadow
 * application's queues. screen() prefers a showing dialog over the front activity, so tap and
 * print see the dialog first.
 */
package org.cybetro.sleepsounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start. Under Robolectric it does Android's part and no more: Robolectric creates the real
 * RainSoundApplication from the manifest; this class launches the launcher activity as the
 * launcher does, runs the main looper, brings up the activities and services the app starts, and
 * prints the screen in front with its visible texts. Robolectric's media player decodes nothing,
 * so, as the audio device's stand-in, it is told a duration for each sound asset.
 * Run: mvn -q test -Dtest=AppStart [-Dtaps="Mixes;#custom_play_iv;notification:Pause"]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The application Robolectric built from the manifest; package lookups, system services and
     * resources in this class all go through it.
     */
    public final Context app = RuntimeEnvironment.getApplication();
    /**
     * Activity controllers from bottom to top; front() reads the last one, so it must not be
     * called while the list is empty.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by component, so a second start of a running service reuses its controller and only
     * delivers another start command, as Android does.
     */
    public final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Incremented before each startCommand, so the first start id is 1 and every later one is
     * distinct.
     */
    public int startId;
    /**
     * How many toasts print has already reported; only a count above it prints the latest toast
     * text.
     */
    public int toasts;

    @Test
    public void start() {
        launch();
        print();
        settle(4000);
        print();
        // With no taps property, split gives one empty string, which the isEmpty check skips, so
        // only the two opening prints happen.
        for (String target : System.getProperty("taps", "").split(";")) {
            if (!target.isEmpty()) {
                System.out.println("-- tap " + target);
                tap(target);
                // Long enough for an ad to load, show and close.
                settle(2000);
                print();
            }
        }
    }

    /** Starts the manifest's content providers, then the launcher activity, as Android does. */
    public Activity launch() {
        // Every media source reports a 60000 ms duration and no preparation delay, so players can
        // prepare and run without decoding audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            // Each provider listed by GET_PROVIDERS is built from its class name and created under
            // its authority before any activity exists.
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider.authority);
            }
        } catch (Exception e) {
            // Any package lookup or class-loading failure ends the run here rather than launching
            // a half-started app.
            throw new IllegalStateException(e);
        }
        // The launch intent names the manifest's launcher activity; open builds it through setup,
        // and pump then handles whatever its onCreate started.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        pump();
        return front();
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given time, handing on what the app starts and finishes. */
    public void settle(long millis) {
        // Time moves in 100 ms steps, so settle(4000) idles 40 times, pumping and drawing after
        // each step.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pump();
            // The screen is drawn as a display would, which moves scrolls and animations on.
            View root = stack.isEmpty() ? null : screen();
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs whatever is still due at the end time before the last pump.
        shadowOf(Looper.getMainLooper()).idle();
        pump();
    }

    public void pump() {
        // Passes repeat while any of them handed something on, because starting a service or
        // activity may queue further starts, stops or finishes.
        boolean busy = true;
        while (busy) {
            busy = false;
            Intent intent;
            // The app sends a service its command before it opens the screen that shows the result.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                startService(intent);
                busy = true;
            }
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(intent);
                busy = true;
            }
            // Stops requested through stopService are matched by component; a component with no
            // controller is ignored by stopService.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
                stopService(intent.getComponent());
                busy = true;
            }
            // A copy of the keys is iterated because stopService removes entries from the map;
            // services that stopped themselves are destroyed here.
            for (ComponentName name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    stopService(name);
                }
            }
            // Scanned from the top down, so removing index i does not shift the indexes still to
            // be checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    busy = true;
                }
            }
            // Idling after each pass runs messages posted by the lifecycle calls just made, which
            // may queue more work for the next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public void open(Intent intent) {
        ComponentName component = intent.getComponent();
        // Implicit intents and intents for other packages are printed and dropped, since they
        // would leave the app.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("  (leaves the app: " + intent.getAction() + " " + intent.getData() + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The order follows Android's: the front activity pauses, setup creates, starts and
        // resumes the new one, and only then does the old one stop.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    public void close(int index) {
        // Only removing the front activity runs the hand-back: it pauses, the one now on top is
        // restarted and resumed, then it stops; an activity that finished from below is only
        // destroyed.
        ActivityController<? extends Activity> controller = stack.remove(index);
        if (index == stack.size()) {
            controller.pause();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            controller.stop();
        }
        controller.destroy();
    }

    public void startService(Intent intent) {
        ComponentName name = intent.getComponent();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                // A service is created once with its first intent; every start, the first
                // included, then delivers its intent through startCommand with flags 0.
                controller = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    public void stopService(ComponentName name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null) {
            controller.destroy();
        }
    }

    public Service service(Class<? extends Service> type) {
        // Null while the service is not running, either never started or already stopped.
        ServiceController<? extends Service> controller = services.get(new ComponentName(app, type));
        return controller == null ? null : controller.get();
    }

    /** The root view of what is in front: the showing dialog, else the front activity. */
    public View screen() {
        // The latest dialog counts only while it is showing; a dismissed one falls back to the
        // front activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return front().getWindow().getDecorView();
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen(), texts);
        return texts;
    }

    public void print() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + front().getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? " + dialog" : ""));
        for (String text : texts()) {
            System.out.println("  " + text);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Each active notification prints as its title followed by its action titles in brackets,
        // for example "notification: <mix name> [<play label>] [<close label>]".
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            StringBuilder line = new StringBuilder("  notification: ")
                    .append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE, "(no title)"));
            if (posted.getNotification().actions != null) {
                for (Notification.Action action : posted.getNotification().actions) {
                    line.append(" [").append(action.title).append("]");
                }
            }
            System.out.println(line);
        }
    }

    /**
     * Taps, as a finger would, the visible view with the given text, the view "#id", or the
     * action "notification:Title" of a posted notification.
     */
    public void tap(String target) {
        // The action title must match exactly; the first match across the active notifications is
        // sent, and pump then hands on the service start its PendingIntent queued.
        if (target.startsWith("notification:")) {
            String title = target.substring("notification:".length());
            for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
                for (Notification.Action action : posted.getNotification().actions) {
                    if (title.contentEquals(action.title)) {
                        try {
                            action.actionIntent.send();
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                        pump();
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no notification action " + title);
        }
        // "#name" is resolved to a resource id in the app's id namespace; plain text is matched
        // against visible TextViews ignoring case.
        View view = target.startsWith("#")
                ? find(screen(), app.getResources().getIdentifier(target.substring(1), "id", app.getPackageName()))
                : find(screen(), target);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + target + " on " + texts());
        }
        // A text inside a list item is tapped through the item's one clickable view.
        View clickable = view;
        // Climbs from the found view until it reaches something clickable: at each parent, if
        // exactly one visible view inside has a click listener, that view is taken, otherwise the
        // parent itself; so a label in a row whose only listener sits on a sibling gets that
        // sibling clicked.
        while (!clickable.hasOnClickListeners() && !clickable.isClickable() && clickable.getParent() instanceof ViewGroup) {
            View one = single((ViewGroup) clickable.getParent());
            clickable = one != null ? one : (View) clickable.getParent();
        }
        clickable.performClick();
        pump();
    }

    public static boolean visible(View view) {
        // isShown requires the view and all its ancestors to be visible and attached;
        // getGlobalVisibleRect also requires part of it to lie within the window, so zero-size or
        // fully clipped views count as hidden.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    static void collect(View view, List<String> texts) {
        // An invisible group is skipped together with all its children, so texts lists only what a
        // user could read, in depth-first order.
        if (!visible(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static View find(View view, Object target) {
        if (!visible(view)) {
            return null;
        }
        // An Integer target matches by id and a String by text ignoring case; the first visible
        // match in depth-first order wins.
        if (target instanceof Integer ? view.getId() == (Integer) target
                : view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase((String) target)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The only visible view with a click listener inside the group, if there is exactly one. */
    static View single(ViewGroup group) {
        List<View> found = new ArrayList<>();
        clickables(group, found);
        // Zero candidates and several candidates both give null, which makes tap climb to the
        // parent instead.
        return found.size() == 1 ? found.get(0) : null;
    }

    static void clickables(View view, List<View> found) {
        if (!visible(view)) {
            return;
        }
        // Only views with click listeners count here, not views that are merely marked clickable.
        if (view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
