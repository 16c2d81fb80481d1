package com.lanlemex.starz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.lanlemex.shoq.R;

import stubs.backend.StubBackend;

/**
 * The start tool (README): starts the stub backend, has Robolectric create the manifest's
 * Application, launches the manifest's launcher activity and follows it to the main screen, then
 * prints the texts on the screen and writes a PNG of it to target/start.png.
 * Run: mvn -q test -Dtest=StartApp (add -Dstart.backend=down to start with the backend down).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    /**
     * The screen the start ends on: the activity, and the dialog over it if one shows.
     */
    public static final class Screen {
        public final Activity activity;
        /**
         * The activity's lifecycle (pause, resume), null for the launcher.
         */
        public final ActivityController<? extends Activity> controller;
        public final Dialog dialog;
        /**
         * The texts of the launcher as it first showed (the splash).
         */
        public final List<String> splash;

        Screen(Activity activity, ActivityController<? extends Activity> controller, Dialog dialog, List<String> splash) {
            this.activity = activity;
            this.controller = controller;
            this.dialog = dialog;
            this.splash = splash;
        }

        public List<String> texts() {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            if (dialog != null) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
            return texts;
        }
    }

    @Test
    public void start() throws Exception {
        if ("down".equals(System.getProperty("start.backend"))) {
            backendDown();
        } else {
            StubBackend.start();
        }
        Screen screen = launch();
        long end = System.currentTimeMillis() + 5_000;
        while (!hasRows(screen.activity.getWindow().getDecorView()) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        idle();
        System.out.println("Splash: " + screen.splash);
        System.out.println("Screen: " + screen.activity.getClass().getName());
        for (String text : screen.texts()) {
            System.out.println("  " + text);
        }
        File png = new File("target/start.png");
        writePng(screen, png);
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * A backend that is down: the app's setting points at this machine, nothing answers. It is
     * never up during the test, not even for a moment: an earlier test's threads may create this
     * test's (lazy) Application at any time, whose start would then reach a backend briefly up.
     */
    public static void backendDown() {
        StubBackend.down();
    }

    /**
     * Creates the Application, launches the launcher activity (the manifest's MAIN/LAUNCHER) and
     * waits until it opens the next screen, which is then started, or shows a dialog. A signed-out
     * start passes the welcome screen as a guest does (its Explore).
     */
    public static Screen launch() throws Exception {
        return launch(true);
    }

    /**
     * The start up to the welcome screen of a signed-out start (the launcher showing it).
     */
    public static Screen launchToWelcome() throws Exception {
        return launch(false);
    }

    private static Screen launch(boolean explore) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PlayStore.install();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // A start that an earlier test's screen made late (its answer came after that test) is
        // not this launcher's.
        while (shadowOf(application).getNextStartedActivity() != null) {
        }
        Dialog earlier = ShadowDialog.getLatestDialog();
        Activity launcher = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        List<String> splash = new ArrayList<>();
        collectTexts(launcher.getWindow().getDecorView(), splash);
        boolean[] explored = {false};
        Object next = await(() -> {
            // The launcher closes itself when it opens the next screen.
            Intent started = shadowOf(launcher).peekNextStartedActivity();
            if (started != null && launcher.isFinishing()) {
                return started;
            }
            View welcome = launcher.findViewById(R.id.btnExplore);
            if (welcome != null && welcome.isShown() && !explored[0]) {
                if (!explore) {
                    return launcher;
                }
                explored[0] = true;
                welcome.performClick();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog != earlier && dialog.isShowing() ? dialog : null;
        });
        if (next == launcher) {
            return new Screen(launcher, null, null, splash);
        }
        if (next instanceof Dialog) {
            return new Screen(launcher, null, (Dialog) next, splash);
        }
        if (next == null) {
            return new Screen(launcher, null, null, splash);
        }
        Intent started = shadowOf(launcher).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(started), started).setup();
        idle();
        return new Screen(controller.get(), controller, null, splash);
    }

    /** Whether a list on the screen shows rows yet (the home's layout comes a moment after the start). */
    private static boolean hasRows(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return ((ViewGroup) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /**
     * Runs the main thread's tasks until the condition gives a value, for 30 seconds at most
     * (the SDK's calls answer on other threads).
     */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            T value = condition.get();
            if (value != null || System.currentTimeMillis() > end) {
                return value;
            }
            Thread.sleep(50);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The activity's window, and the dialog's centred over it (laid out at nine tenths of the
     * screen's width, as a phone sizes a dialog window).
     */
    static void writePng(Screen screen, File file) throws IOException {
        View root = screen.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (screen.dialog != null) {
            View dialog = screen.dialog.getWindow().getDecorView();
            dialog.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
