/*
 * Chooses an activity class name from the activity system property or, failing that, from the
 * manifest. It runs ManifestStart, builds and sets up the activity, and drains the main looper. It
 * then draws the window's decor view into a bitmap, writes it as a PNG, and walks the view tree
 * printing every visible non-empty text. launcherActivity reads the manifest with a plain DOM
 * parser, and printTexts recurses over child views.
 */
package com.garteno.thermometerplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the app under Robolectric the way Android does: the manifest's Application and content providers,
 * then an activity (-Dactivity=class name, default the manifest's launcher). Saves target/start.png and prints the texts on screen.
 * Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // An empty value, which is also the default when the property is unset, means falling back
        // to the manifest's launcher activity.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            name = launcherActivity();
        }
        // Null can only come from launcherActivity finding no activity with the LAUNCHER category.
        if (name == null) {
            throw new AssertionError("The manifest declares no launcher activity; pass -Dactivity=<class name>.");
        }
        Activity activity;
        try {
            // Runs before the activity is built, so the application's process name is set and its
            // content providers exist before the activity goes through its lifecycle.
            ManifestStart.start(RuntimeEnvironment.getApplication());
            // asSubclass throws ClassCastException if the named class is not an Activity. setup()
            // drives the activity through create, start, resume and visible.
            activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
            // Runs the tasks that setup posted to the main looper, so the captured screen reflects
            // them.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable e) {
            // Prints which activity failed and then rethrows, so the test still fails with the
            // original error.
            System.out.println("Starting " + name + " failed: " + e);
            throw e;
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, so this relies on the decor view having
        // been laid out during setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; screen saved to " + png.getAbsolutePath());
        printTexts(root);
    }

    private static String launcherActivity() throws Exception {
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                // The factory is not namespace aware by default, so getAttribute must use the
                // qualified name "android:name". The first activity in document order that carries
                // a LAUNCHER category wins.
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    String name = activity.getAttribute("android:name");
                    // A name starting with a dot is relative to the manifest's package attribute;
                    // for example, ".Main" in package "a.b" becomes "a.b.Main".
                    return name.startsWith(".") ? manifest.getAttribute("package") + name : name;
                }
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first, visiting children in index order. A view that is INVISIBLE or
     * GONE is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
