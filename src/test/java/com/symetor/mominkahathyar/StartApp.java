/*
 * Headless screen viewer. show() starts an activity from an intent, runs its looper for a second
 * and prints all non-empty texts depth-first. It then lays the window out at 480x800 and writes it
 * as a PNG. start() passes it the launcher intent and, when a click text is given, the intent that
 * tapping the matching view started.
 */
package com.symetor.mominkahathyar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would: the manifest's launcher activity, with its texts printed and
 * a picture saved to target/screen.png. With -Dclick=TEXT it then taps the view showing TEXT and
 * does the same for the screen that opens. Run by name (see README.md); not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Written as a test only so the Robolectric runner can run it.
     */
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(launch);
        // The default empty string means no tap.
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            // The search starts at the decor view, so it also covers views outside the layout,
            // such as the action bar.
            find(activity.getWindow().getDecorView(), click).performClick();
            // getNextStartedActivity returns the intent the tap fired; show() then builds that
            // screen in the same way.
            show(shadowOf(activity).getNextStartedActivity());
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // The intent must name its component; the launch intent and the launcher's explicit
        // intents both do.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // visible() attaches the window, so the decor view holds the content to draw.
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // One second covers the reader's 500 ms delayed check, so the printed title is final.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName());
        print(root);
        // EXACTLY fixes the size whatever the layout asks for; measure, then layout, then draw is
        // the order needed for views to have a size when drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        // A second screen overwrites the first picture.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality argument is ignored for the lossless PNG format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
        return activity;
    }

    /**
     * Buttons extend TextView, so their labels are printed too; children are visited in index
     * order.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Returns the first view in depth-first order whose whole text equals the given text, or null
     * when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
