package com.lansarix;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.lansarix.polyart.acitivity.HomeActivity;
import com.lansarix.polyart.acitivity.SplashActivity;
import com.lansarix.polyart.db.PolyDatabase;
import com.lansarix.stubs.CatalogueServer;
import com.lansarix.stubs.LegacyMediaStore;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test rule: each test gets a fresh database and empty picture folders (the app keeps them in
 * static singletons and constants, which outlive one Robolectric test), and the catalogue server
 * replacement unless the test runs with the server down.
 */
public class AppTestSupport extends ExternalResource {
    private final boolean withServer;
    private CatalogueServer server;

    public AppTestSupport(boolean withServer) {
        this.withServer = withServer;
    }

    @Override
    protected void before() throws Exception {
        Field database = PolyDatabase.class.getDeclaredField("mInstance");
        database.setAccessible(true);
        database.set(null, null);
        deleteTree(new File(Constants.LOCAL_URL));
        LegacyMediaStore.register();
        if (withServer) {
            server = CatalogueServer.start(RuntimeEnvironment.getApplication());
        }
    }

    /** Takes the catalogue server down in the middle of a test. */
    public void stopServer() {
        server.stop();
        server = null;
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
        deleteTree(new File(Constants.LOCAL_URL));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /** Lets real time and the main looper run together until condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            pause(20);
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The activity that activity started last, built and resumed like the system would. */
    public static <T extends Activity> T next(Activity activity, Class<T> type) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the app from its launcher activity and lets the splash hand over to Home. */
    public static HomeActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        return next(splash, HomeActivity.class);
    }

    /** A finger put down on target (in its coordinates) at from, moved to to, and lifted there. */
    public static void drag(View target, float[] from, float[] to) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        for (int i = 1; i <= 12; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE,
                    from[0] + (to[0] - from[0]) * i / 12, from[1] + (to[1] - from[1]) * i / 12, 0));
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    /** Touches a view at its centre and releases it, as a finger would. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lets a new window lay out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
