package com.lansarix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.lansarix.stubs.CatalogueServer;
import com.lansarix.stubs.LegacyMediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app in Robolectric. The catalogue server replacement comes up on loopback, the
 * manifest's MAIN/LAUNCHER activity starts, the splash hands over, and the screen is saved as a PNG
 * whose path is printed. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        LegacyMediaStore.register();
        CatalogueServer server = CatalogueServer.start(context);
        try {
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ActivityController<?> splash = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(android.app.Activity.class), launcher).setup();
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
            ActivityController<?> home = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup();
            for (int i = 0; i < 40; i++) { // let the catalogue page and its previews arrive
                AppTestSupport.pause(100);
            }
            View screen = home.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Start screen: " + png);
        } finally {
            server.stop();
        }
    }
}
