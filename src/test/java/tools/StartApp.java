package tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.jalnoren.plugin.graft.core.GraftApp;
import com.ralbetec.jalnoren.base.BBHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;

import java.io.FileOutputStream;

import static tools.AppDriver.onMain;

/**
 * The start command (not a test: surefire's default includes leave it out). It starts the app as Android does,
 * MainApplication from the manifest, then the launcher activity, and follows the steps in -Dsteps (see AppDriver).
 * After each step it prints the foreground activity with its visible texts and view ids; at the end it writes
 * a PNG of the screen to -Dshot (default target/screen.png). The app's servers are the local stand-in (stubs/server).
 * With -Dgraft=princess it plays the colour part's process (:graft_main) as GraftLoadingActivityTest does: the host's
 * princess pack unpacked, then GraftLoadingActivity with the host's extras, instead of the launcher.
 * Its screen is a landscape phone's, 780x360 dp at xhdpi (1560x720 px), as the manifest's pages are sensorLandscape
 * (the tests keep Robolectric's default portrait screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS is the JDK's, which fails with Conscrypt installed as provider
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w780dp-h360dp-land-xhdpi")
public class StartApp {

    private static final boolean GRAFT = "princess".equals(System.getProperty("graft"));

    /** The app's hosts reach the local server stand-in through the JVM's proxy setting. */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start(0);
        StandInServer.route();
        if (GRAFT) BBHelper.setProcessName("com.ralbetec.jalnoren.kids:graft_main");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000); // a phone's free storage (2 GB)
        if (GRAFT) {
            AppDriver.princessPack();
            GraftApp.INSTANCE.initCallBack$kids(); // the host's member-centre and account callbacks, as PluginGraft sets them
        }
        AppDriver app = new AppDriver();
        app.command = true;
        if (GRAFT) app.launchColourPart(); else app.start();
        onMain(() -> app.print("start"));
        app.steps(System.getProperty("steps", "wait:3000"), true);
        Bitmap bitmap = onMain(() -> {
            View root = app.foreground().getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            root.draw(canvas);
            for (View dialog : app.dialogs()) dialog.draw(canvas); // a dialog's window over the page
            return b;
        });
        String shot = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + shot);
    }
}
