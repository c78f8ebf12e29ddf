package summ362.com.wcrus2018;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.SignInStandInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import summ362.com.wcrus2018.preferences.AppPrefs;

/** Resets the stand-ins' state between tests and drives activities as the system would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected FirebaseFirestore db;

    @Before
    public void resetStandIns() {
        db = FirebaseFirestore.getInstance();
        db.clearPersistence();
        FirebaseAuth.getInstance().signOut();
        FirebaseRemoteConfig.setServerValues(new HashMap<String, String>());
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        prefs.setPassIntroNegara(true);
        prefs.setPassIntroJadwal(true);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates, starts and resumes the activity that the intent names, then runs the main looper. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity that {@code from} started last, as the system would. */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Signs a user in through the sign-in stand-in screen that AuthUI's intent opens. */
    protected static SignInStandInActivity signIn(Intent signInIntent, String name) {
        SignInStandInActivity screen = launch(SignInStandInActivity.class, signInIntent);
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        return screen;
    }

    protected static SignInStandInActivity signIn(String name) {
        return signIn(AuthUI.getInstance().createSignInIntentBuilder().build(), name);
    }
}
