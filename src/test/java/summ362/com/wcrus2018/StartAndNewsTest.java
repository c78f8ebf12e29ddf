/*
 * These tests cover start-up and news. The splash screen waits one second before opening Home,
 * reads update values from Remote Config and may show an optional or mandatory update prompt.
 * Home's three tabs and the news grid then open the detail screen. The helpers run a fake clock:
 * pass advances the main looper, started takes the next activity intent recorded on the
 * application, and server sets the remote values. splash keeps the latest splash in last, so tests
 * can check that it finishes after a dialog button. dialog returns only a dialog that is still
 * showing.
 */
package summ362.com.wcrus2018;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.firebase.Timestamp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import summ362.com.wcrus2018.enginetwo.HomeActivity;
import summ362.com.wcrus2018.fragment.JadwalFragment;
import summ362.com.wcrus2018.fragment.UserFeedPagingFragment;
import summ362.com.wcrus2018.newsvideo.MyRelativeLayout;
import summ362.com.wcrus2018.newsvideo.NewsDetailActivity;
import summ362.com.wcrus2018.newsvideo.NewsVideo;
import summ362.com.wcrus2018.newsvideo.NewsVideoFragment;

public class StartAndNewsTest extends AppTestBase {

    /**
     * Set by each splash() call so a test can check whether that splash finished.
     */
    private Activity last;

    private static void pass(long ms) {
        // Advances the main looper's clock, running every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent started() {
        // Removes and returns the next recorded start, so each started intent is checked once.
        // Returns null if nothing is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * Every field comes from the id and title. An empty link stands for a source with no page to
     * open. time orders the items: a larger value is newer.
     */
    private void news(String id, String title, String type, long time, String link) {
        Map<String, Object> m = new HashMap<>();
        m.put("title", title);
        m.put("heading", "H " + title);
        m.put("type", type);
        m.put("url", "file:///none/" + id);
        m.put("thumb", "file:///none/t" + id);
        m.put("source_name", "Sumber " + id);
        m.put("source_link", link);
        m.put("timestamp", new Timestamp(time, 0));
        db.collection("news_video").document(id).set(m);
    }

    /**
     * Every value is passed as a string, including the version code and the optional flag "true"
     * or "false".
     */
    private static void server(String version, String optional, String url) {
        Map<String, String> m = new HashMap<>();
        m.put("newest_app_version_code", version);
        m.put("optional_update", optional);
        m.put("update_url", url);
        m.put("update_message", "Versi " + version);
        FirebaseRemoteConfig.setServerValues(m);
    }

    /** Launches the splash, waits 1 s; returns the Home intent it started, or null. */
    private Intent splash() {
        last = launch(SplashActivity.class, new Intent());
        pass(1000);
        // Null here means the splash started nothing within the second, for example because an
        // update prompt is holding it.
        Intent i = started();
        if (i != null) assertOpens(HomeActivity.class, i);
        return i;
    }

    private static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null both when no dialog exists and when the latest one was dismissed, so
        // assertNull(dialog()) means nothing is on screen.
        return d != null && d.isShowing() ? (AlertDialog) d : null;
    }

    private static void click(int button) {
        // Throws if no dialog is showing.
        dialog().getButton(button).performClick();
        idle();
    }

    private static void assertView(String url) {
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
    }

    @Test // Job 1: MyApp starts; the splash opens Home after 1 s, forwarding news_video_id; Home opens that item
    public void startForwardsNewsToHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        news("n1", "Gol Messi", "video", 1, "");
        news("n2", "Profil Rusia", "article", 2, "");
        for (String id : new String[]{"n1", "n2"}) {
            long t0 = SystemClock.uptimeMillis();
            Activity s = launch(SplashActivity.class, new Intent().putExtra("news_video_id", id));
            long t1 = SystemClock.uptimeMillis();
            // Brings the clock to t0 + 999 ms, one millisecond short of a second after launch
            // began. The next pass ends at t1 + 1000. For example, with t0 = 100 and t1 = 130, the
            // clock moves to 1099 and then to 1130, so Home must start inside that window.
            pass(t0 + 999 - t1);
            assertNull(started());
            pass(t1 - t0 + 1);
            assertNull(dialog());
            assertTrue(s.isFinishing());
            Activity home = next(s);
            assertTrue(home instanceof HomeActivity);
            // Home itself starts the detail for the forwarded id, passing both the id and a
            // parcelled model whose title matches the stored item.
            Intent detail = started();
            assertOpens(NewsDetailActivity.class, detail);
            assertEquals(id, detail.getStringExtra("id"));
            NewsVideo model = detail.getParcelableExtra("model");
            assertEquals(db.collection("news_video").document(id).get().getResult().getString("title"), model.getTitle());
        }
    }

    @Test // Optional update: both buttons, "Nanti Saja" goes Home, prompt once per version; version 19 never prompts
    public void optionalUpdatePromptsOncePerVersion() {
        server("20", "true", "market://details?id=a");
        // With version 20 newly set, the first launch still opens Home and the second shows the
        // prompt.
        assertNotNull(splash());
        assertNull(splash());
        assertEquals("Update!", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Nanti Saja", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Versi 20", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // "Nanti Saja" does not open Home at once. Home appears only after the usual one-second
        // wait.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(started());
        pass(1000);
        assertOpens(HomeActivity.class, started());
        // The same version does not prompt again after "Nanti Saja".
        assertNotNull(splash());
        assertNull(dialog());
        server("21", "true", "market://details?id=b");
        assertNotNull(splash());
        assertNull(splash());
        // For a newer version the prompt returns. "Update!" opens that version's update_url and
        // finishes the splash.
        click(DialogInterface.BUTTON_POSITIVE);
        assertView("market://details?id=b");
        assertTrue(last.isFinishing());
        server("22", "true", "market://details?id=c");
        assertNotNull(splash());
        assertNull(splash());
        // Cancelling the dialog works like "Nanti Saja": Home opens after one second.
        dialog().cancel();
        pass(1000);
        assertOpens(HomeActivity.class, started());
    }

    @Test // Mandatory update: only "Update!", which opens update_url and finishes; prompts on every launch
    public void mandatoryUpdatePromptsEveryLaunch() {
        server("20", "false", "market://details?id=m");
        assertNotNull(splash());
        for (int i = 0; i < 2; i++) {
            assertNull(splash());
            // A mandatory prompt hides the negative button, leaving only "Update!".
            assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertEquals("Update!", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            if (i == 0) {
                click(DialogInterface.BUTTON_POSITIVE);
                assertView("market://details?id=m");
            } else {
                // Cancelling is the second way out tried. Like "Update!", it finishes the splash.
                dialog().cancel();
                idle();
            }
            assertTrue(last.isFinishing());
            pass(1000);
            // Once the splash has finished, no Home start follows, even after the one-second wait.
            assertNull(started());
        }
    }

    @Test // Job 2: Home's tabs Feed, Berita & Video, Jadwal show their fragments
    public void homeTabsShowFragments() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager pager = home.findViewById(R.id.viewpager);
        String[] titles = {"Feed", "Berita & Video", "Jadwal"};
        Class<?>[] types = {UserFeedPagingFragment.class, NewsVideoFragment.class, JadwalFragment.class};
        assertEquals(3, tabs.getTabCount());
        // Goes from the last tab to the first, so every select moves the pager away from the page
        // it was on. Each tab must then show its fragment resumed inside the pager.
        for (int i = 2; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            tabs.getTabAt(i).select();
            idle();
            assertEquals(i, pager.getCurrentItem());
            android.support.v4.app.Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(types[i], f.getClass());
            assertTrue(f.isResumed() && f.getView().getParent() == pager);
        }
    }

    @Test // Job 5: grid newest first in square cells, play icon for videos; a tap opens the article or video detail
    public void newsGridOpensDetail() {
        news("a", "Profil Rusia", "article", 1, "http://berita/a");
        news("v", "Gol Messi", "video", 3, "http://berita/v");
        news("c", "Jadwal Final", "article", 2, "");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView rv = home.findViewById(R.id.rvNewsVideos);
        // Expected order is newest first by timestamp: v (3), c (2), a (1).
        String[] ids = {"v", "c", "a"};
        for (int i = 0; i < 3; i++) {
            View cell = rv.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(cell instanceof MyRelativeLayout);
            // Cells are a third of the grid's width, within one pixel, and square.
            assertEquals(rv.getWidth() / 3, cell.getWidth(), 1);
            assertEquals(cell.getWidth(), cell.getHeight(), 1);
            String title = db.collection("news_video").document(ids[i]).get().getResult().getString("title");
            assertEquals(title, ((TextView) cell.findViewById(R.id.newsTitle)).getText().toString());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.play_icon).getVisibility());
            cell.findViewById(R.id.newsThumb).performClick();
            idle();
            Intent intent = started();
            assertOpens(NewsDetailActivity.class, intent);
            assertEquals(ids[i], intent.getStringExtra("id"));
            NewsDetailActivity detail = launch(NewsDetailActivity.class, intent);
            // The detail shows the title in upper case, starting with the image visible and the
            // video layout hidden.
            assertEquals(title.toUpperCase(), ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
            VideoView video = detail.findViewById(R.id.videoView);
            View videoLayout = detail.findViewById(R.id.videoLayout), image = detail.findViewById(R.id.imageViewNews);
            assertEquals(View.INVISIBLE, videoLayout.getVisibility());
            assertEquals(View.VISIBLE, image.getVisibility());
            if (i == 0) {
                assertEquals("file:///none/v", shadowOf(video).getVideoURIString());
                // The VideoView's info listener is taken by reflection and sent a buffering-end
                // event. The video then shows and the image hides.
                ReflectionHelpers.<MediaPlayer.OnInfoListener>getField(video, "mOnInfoListener")
                        .onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                assertEquals(View.VISIBLE, videoLayout.getVisibility());
                assertEquals(View.GONE, image.getVisibility());
            } else {
                // Articles set no video URI.
                assertNull(shadowOf(video).getVideoURIString());
            }
            detail.findViewById(R.id.tv_source_name).performClick();
            // Item c has an empty source link, so tapping the source opens nothing. The other
            // items open their link with ACTION_VIEW.
            if (i == 1) assertNull(started());
            else assertView("http://berita/" + ids[i]);
        }
    }
}
