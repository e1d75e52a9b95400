package com.brarolio.colorfill;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarolio.server.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the replacement server, points the app at it, opens the app
 * from its launcher intent as a user would, draws each screen into <build dir>/screens/*.png and
 * prints what it shows. The first launch shows the welcome screen over the main screen; the second
 * launch opens the main screen alone. Not part of the default test run:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the first activity so that its first requests reach this server.
        ReplacementServer server = AppTestSupport.startServer();
        try {
            System.out.println("Replacement server at " + server.host());

            Activity main = launch("first launch");
            // On a first launch the main screen starts the welcome screen over itself. Null means
            // nothing was started.
            Intent next = shadowOf(main).getNextStartedActivity();
            // An intent without a component names no class to build and is skipped.
            if (next != null && next.getComponent() != null) {
                // Built from the started intent so it sees the extras the main screen passed.
                Activity over = Robolectric.buildActivity(activityClass(next), next).setup().get();
                show(over, "welcome", "Started over the main screen: " + over.getClass().getSimpleName());
                // Both screens are finished before the second launch, which then builds a fresh
                // main screen from the launcher intent.
                over.finish();
            }
            main.finish();

            launch("second launch");
        } finally {
            // Stopped even when a step throws.
            server.stop();
        }
    }

    /** Opens the app through the manifest's launcher intent and shows its first screen. */
    private Activity launch(String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest. Without a launcher activity it is null, and
        // activityClass throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // the first tab's content comes from the server
        AppTestSupport.waitFor(() -> firstList(activity) != null && firstList(activity).getCount() > 0);
        // The first launch writes main.png; every other title writes main_second.png.
        show(activity, title.equals("first launch") ? "main" : "main_second",
                title + ": " + activity.getClass().getSimpleName());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The class must be an Activity; any other class fails only where the result is used.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static AdapterView<?> firstList(Activity activity) {
        View content = activity.findViewById(R.id.realtabcontent);
        View list = content == null ? null : content.findViewById(R.id.list);
        // Only a shown list counts, so the list of a hidden tab page is skipped.
        return list instanceof AdapterView && list.isShown() ? (AdapterView<?>) list : null;
    }

    /** Draws the window into screens/NAME.png and prints the texts it shows. */
    private static void show(Activity activity, String name, String title) throws Exception {
        // Drawn only after layout, since a root of zero width or height would make createBitmap
        // throw.
        AppTestSupport.waitFor(() -> !activity.getWindow().getDecorView().isLayoutRequested());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // the build directory, as the test config names the resource package built into it
        Properties config = new Properties();
        // The file must be on the test classpath; without it the stream is null and load throws.
        try (InputStream in = AppStart.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        // The screens directory is made beside the resource package, which lies in the build
        // directory.
        File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "screens");
        // An existing directory is fine; the result is not checked.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println();
        System.out.println("== " + title + " (" + file + ")");
        List<String> lines = new ArrayList<>();
        // Texts are collected first and printed after the header lines.
        describe(root, "", lines);
        for (String line : lines) {
            System.out.println(line);
        }
    }

    /** One line per shown text; lists also say how many entries they hold. */
    private static void describe(View view, String indent, List<String> lines) {
        // pages and rows outside the window are not shown
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped and line breaks become spaces, so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof AdapterView) {
            // The count is the adapter's, so it includes rows off screen.
            lines.add(indent + "[list of " + ((AdapterView<?>) view).getCount() + " rows]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Only children of a list are indented further. Other groups keep their parent's
            // indent, so the listing stays flat.
            String inner = view instanceof AdapterView ? indent + "  " : indent;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited depth first, in child order.
                describe(group.getChildAt(i), inner, lines);
            }
        }
    }
}
