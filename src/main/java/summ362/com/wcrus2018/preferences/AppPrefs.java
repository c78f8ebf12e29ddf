/*
 * Reads and writes four app settings, a skip version number, two intro flags and an ads counter,
 * each under its own key in the private "app_prefs" SharedPreferences file; the getters return 0
 * or false for any key that was never written.
 */
package summ362.com.wcrus2018.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings, kept in one SharedPreferences file.
 */
public class AppPrefs {

    private SharedPreferences prefs;

    public AppPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only, and every instance opened with
        // the same name shares the same underlying preferences.
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public int getSkipVersion() {
        return prefs.getInt("skip_version", 0);
    }

    public void setSkipVersion(int version) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get straight after a set already sees the new value.
        prefs.edit().putInt("skip_version", version).apply();
    }

    public boolean getPassIntroNegara() {
        return prefs.getBoolean("pass_intro_negara", false);
    }

    public void setPassIntroNegara(boolean pass) {
        prefs.edit().putBoolean("pass_intro_negara", pass).apply();
    }

    public boolean getPassIntroJadwal() {
        return prefs.getBoolean("pass_intro_jadwal", false);
    }

    public void setPassIntroJadwal(boolean pass) {
        prefs.edit().putBoolean("pass_intro_jadwal", pass).apply();
    }

    public int getAdsCount() {
        return prefs.getInt("ads_count", 0);
    }

    public void setAdsCount(int count) {
        prefs.edit().putInt("ads_count", count).apply();
    }
}
