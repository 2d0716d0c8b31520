import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs the app as its host would. Resolves the manifest's MAIN/LAUNCHER
 * activity, starts it, lets the main looper run (following the activities it starts), prints the
 * texts on screen and saves the screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) throw new AssertionError("The manifest names no MAIN/LAUNCHER activity");
        // The launcher's name is kept for the printout, because the intent is replaced as started
        // activities are followed.
        String name = intent.getComponent().getClassName();
        Activity activity = null;
        // At most 5 activities are followed, so a chain of screens that keep starting each other
        // can't run forever. The loop ends when an activity starts nothing.
        for (int step = 0; intent != null && step < 5; step++) {
            Class<? extends Activity> type;
            try {
                // asSubclass throws a ClassCastException if the manifest entry is not an Activity.
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException missing) {
                throw new AssertionError("Activity " + intent.getComponent().getClassName() + " is not built yet");
            }
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // This advances the simulated clock by 10 seconds, so delayed work such as splash
            // timers runs before the next started activity is read.
            for (int second = 0; second < 10; second++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Reading the next started activity consumes it; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Launcher: " + name + "; on screen: " + activity.getClass().getName());
        print(screen);
        // createBitmap rejects a zero width or height, which an unmeasured window can have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Dialogs draw in their own windows, outside the activity's decor view. Each one is
        // printed and drawn centred on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shadow's list keeps dialogs that were shown and later dismissed.
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog on screen:");
            print(window);
            canvas.save();
            // Example: a 1080-wide screen and a 900-wide dialog give an offset of 90.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // The relative path resolves against the working directory, and the target directory must
        // already exist.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
