/*
 * Starts the app under Robolectric from one of its launcher activities and prints the screen it
 * finally reaches. It picks the MAIN/LAUNCHER activity whose class name ends with the "launcher"
 * system property, then repeatedly builds the current activity, lets the main looper run for 1.5 s
 * and follows whatever activity it started. When an activity starts nothing more, it prints that
 * activity's class and title and then walks its view tree, printing tab labels and non-empty
 * visible texts.
 */
package summ362.com.wcrus2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would (README: mvn -q test -Dtest=AppStart [-Dlauncher=Admin]):
 * resolves the manifest's MAIN/LAUNCHER activities, starts the chosen one, lets the splash pass,
 * follows the activities it starts and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String wanted = System.getProperty("launcher", "SplashActivity");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent intent = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // The match is on the class name's suffix, so "Admin" also matches
            // "...AdminHomeActivity"; if several launcher activities end with the wanted text, the
            // last one in the query result wins.
            if (info.activityInfo.name.endsWith(wanted)) {
                intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (intent == null) throw new IllegalArgumentException("no launcher activity " + wanted);
        Activity activity = null;
        // The walk stops once an activity starts nothing, or starts an implicit intent without a
        // component, which cannot be turned into a class to build.
        while (intent != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Robolectric's main looper is paused, so idleFor advances its clock by 1500 ms and
            // runs everything posted with a delay up to that; a splash that waits longer would not
            // have fired yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed only once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Activity: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, which skips hidden
        // subtrees whole.
        if (!view.isShown()) return;
        // A TabLayout prints its tab texts and its own children are not walked, so each label
        // appears once.
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("Tab: " + tabs.getTabAt(i).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
