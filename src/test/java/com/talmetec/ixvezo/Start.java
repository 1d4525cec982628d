/*
 * Runs one screen of the app under Robolectric so it can be looked at by hand. It starts the stub
 * server and publishes its URL, restores the app's files from the appdata directory and can replay
 * a package install with the live scanner on. It then builds the chosen activity, optionally
 * swapping in a fragment or an app widget's view, and lets the main looper run through settle
 * until the visible texts stop changing. After pressing the requested buttons, with a settle after
 * each, it draws the decor view into a PNG, prints the texts and copies the files back for the
 * next start.
 */
package com.talmetec.ixvezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README): starts a screen under Robolectric with the stubs/ server running,
 * writes a PNG screenshot of it and prints its visible texts. System properties:
 * activity (class name, default the launcher ui.Dashboard), fragment (class name of a fragment to
 * show in that activity), click (texts of buttons to press, comma-separated, e.g. Scan), widget (class name of an app widget provider: its widget is shown in the
 * activity instead), added (a package: PACKAGE_ADDED is handed to the app with the live scanner on,
 * before the screen starts), server=off (the server is down), appdata (the app's files, kept from one
 * start to the next, default target/appdata), screenshot (default target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The server must be running before its URL can be read, and the property is set before
        // any activity or broadcast runs, so code that reads ixvezo.servers finds the stub server.
        StubServer server = new StubServer(new File("stubs/server"), 0);
        System.setProperty("ixvezo.servers", server.url());
        // server=off stops the server only after its URL has been published, so the app holds a
        // URL that nothing answers.
        if ("off".equals(System.getProperty("server"))) {
            server.stop();
        }
        // On the first start the appdata directory does not exist yet, so the app starts with
        // empty files; later starts continue from the state copied back at the end.
        File appData = new File(System.getProperty("appdata", "target/appdata"));
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        if (appData.isDirectory()) {
            FileUtils.copyDirectory(appData, files);
        }

        String added = System.getProperty("added");
        if (added != null) {
            Application app = RuntimeEnvironment.getApplication();
            // commit rather than apply writes both switches before the broadcast is sent, so the
            // receiver already sees upload and the live scanner as on.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean(app.getString(R.string.preferences_upload_scandata_key), true)
                    .putBoolean(app.getString(R.string.prefs_key_livescanner_active), true).commit();
            AppTestCase.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, added);
            // Only what the broadcast posted is printed; if it posted nothing, this loop prints no
            // lines.
            for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                System.out.println("Notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_BIG_TEXT));
            }
        }

        // An unknown name throws ClassNotFoundException, and setup takes the activity through
        // create, start and resume before any texts are read.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(System.getProperty("activity", "com.talmetec.ixvezo.ui.Dashboard"));
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        String fragment = System.getProperty("fragment");
        // The fragment replaces the whole content view and needs a public no-argument constructor.
        // The activity must be a FragmentActivity or the cast fails, and commitNow attaches the
        // fragment before settle collects texts.
        if (fragment != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, (Fragment) Class.forName(fragment).getDeclaredConstructor().newInstance())
                    .commitNow();
        }
        String widget = System.getProperty("widget");
        if (widget != null) {
            // the provider's initial layout, from the provider info that its receiver names
            ComponentName provider = new ComponentName(activity, widget);
            // getReceiverInfo throws NameNotFoundException if the class is not a declared
            // receiver; the meta data entry holds the resource id of the provider's XML.
            XmlResourceParser info = activity.getResources().getXml(activity.getPackageManager()
                    .getReceiverInfo(provider, PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            // The parser starts before the document, so it is advanced to the root element, whose
            // attributes are read next.
            while (info.next() != XmlResourceParser.START_TAG) { }
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
            // initialLayout is read as a resource id, with 0 when the attribute is missing.
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) Class.forName(widget),
                    info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
            // The widget's view replaces the activity's whole content, so the screenshot and texts
            // show only the widget.
            activity.setContentView(widgets.getViewFor(id));
        }
        // The decor view is the single root used for settling, finding buttons and drawing the
        // screenshot.
        View root = activity.getWindow().getDecorView();
        List<String> texts = settle(root);
        // With no property, "" splits into one empty label, which the isEmpty check skips. For
        // click=Scan,Details, Scan is pressed, the screen settles, then Details is pressed. A
        // label that matches no shown text is skipped without a message.
        for (String label : System.getProperty("click", "").split(",")) {
            View button = label.isEmpty() ? null : find(root, label);
            if (button != null) {
                button.performClick();
                // texts is replaced after every click, so what gets printed is the state after the
                // last press.
                texts = settle(root);
            }
        }

        // The bitmap takes the laid-out size of the decor view; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getName() + (fragment == null ? "" : " with " + fragment)
                + (widget == null ? "" : " showing the widget " + widget) + ", screenshot " + png.getAbsolutePath());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Only the most recent toast is printed, even if several were shown.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The files are copied back only when every earlier step succeeded, so a failed start
        // leaves appdata as it was.
        FileUtils.copyDirectory(files, appData);
        server.stop();
    }

    /** Runs the main looper until the screen's texts stay the same for two seconds (at most 30). */
    private static List<String> settle(View root) throws InterruptedException {
        // texts starts empty, so the first non-empty collection counts as a change. A screen with
        // no texts at all matches from the first round and settles after two seconds.
        List<String> texts = new ArrayList<>();
        long stableSince = System.currentTimeMillis();
        // Example: if the texts last change 1.0 s in, the loop breaks on the first round after 3.0
        // s. When the 30 s cap runs out, whatever was last seen is returned. The 50 ms sleep gives
        // background threads time to post work to the main looper.
        for (long end = stableSince + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // idle runs every task already queued on the main looper, so the texts read next
            // include those updates.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            collectTexts(root, now);
            if (!now.equals(texts)) {
                texts = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 2000) {
                break;
            }
        }
        return texts;
    }

    /** The shown view whose text is the label (ignoring case), or null. */
    private static View find(View view, String label) {
        // A hidden view ends the search of its whole subtree, so a button on an invisible page is
        // never pressed.
        if (!view.isShown()) {
            return null;
        }
        // Buttons are TextViews too, so their labels match here. The search is depth-first in
        // child order, and the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)) {
            return view;
        }
        // The instanceof check is part of the loop condition, so a view that is not a ViewGroup is
        // never cast or iterated.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Walks the shown tree depth-first in child order and adds each non-empty TextView text.
     * Because the order stays fixed, settle's equals sees a change only when a text or its
     * position changes.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
