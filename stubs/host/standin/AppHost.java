/*
 * Start harness: the host's part that Android would play. It starts the server stand-in on this
 * machine, then launches the manifest's launcher activity inside the manifest's application under
 * Robolectric, prints each screen and dialog it reaches with its visible texts, agrees to the
 * terms, and stops. The README gives the command.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarel.knifehit.bounty.KnifeApp;
import com.knifehit.cash.bounty.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static void main(String[] args) throws Exception {
        // Retrofit picks its platform by VM name; as on a device, replies arrive on the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        GameServer server = new GameServer().useForApp();
        System.out.println("server stand-in at " + server.url());
        Result result = new JUnitCore().run(Run.class);
        server.stop();
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void print(String kind, String name, View root) {
        System.out.println("== " + kind + " " + name);
        printTexts(root);
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = KnifeApp.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print("screen", launcher.getSimpleName(), splash.getWindow().getDecorView());
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                print("dialog", consent.getClass().getSimpleName(), consent.getWindow().getDecorView());
                System.out.println("-- tapping " + ((TextView) consent.findViewById(R.id.confirm)).getText());
                // Unlike a device, no user chooses here: the confirm button of whatever dialog is
                // showing after launch is clicked in code.
                consent.findViewById(R.id.confirm).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Unlike a device, where Android would bring up every activity the app starts, only
            // the first activity the launcher had started by the end of three seconds of looper
            // time is built here, and nothing runs after that screen is printed.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity screen = Robolectric.buildActivity(nextClass, next).setup().get();
                print("screen", nextClass.getSimpleName(), screen.getWindow().getDecorView());
            }
        }
    }
}
