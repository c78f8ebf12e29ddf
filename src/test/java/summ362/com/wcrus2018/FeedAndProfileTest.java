/*
 * Checks the feed list on the home screen, the per-user feed on the profile screen, and
 * ItemAdapter's rule for asking for more rows. The first two tests seed Firestore "feed" documents
 * through feed(i), so row text, owner, kind and age follow from the index, and they then read rows
 * back by scrolling the RecyclerView to a position and laying it out again. The third test drives
 * ItemAdapter directly with empty UserFeed items and counts its load-more callbacks while moving
 * the last visible row.
 */
package summ362.com.wcrus2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import summ362.com.wcrus2018.detail.DukunganNegaraActivity;
import summ362.com.wcrus2018.detail.JadwalDetailActivity;
import summ362.com.wcrus2018.enginetwo.HomeActivity;
import summ362.com.wcrus2018.enginetwo.ProfileActivity;
import summ362.com.wcrus2018.fragment.pagination.ItemAdapter;
import summ362.com.wcrus2018.fragment.pagination.OnLoadMoreListener;
import summ362.com.wcrus2018.model.UserFeed;

public class FeedAndProfileTest extends AppTestBase {

    /**
     * Indexed by i % 3: for example entry 24 is "negara", entry 22 is "jadwal" and entry 23 is
     * "lain".
     */
    private static final String[] KINDS = {"negara", "jadwal", "lain"};

    // Entry i: uid u(i%2), name Nu(i%2), komentar ki, feedId KINDS[i%3], aktivitasId ai, time 1000+i s.
    private void feed(int i) {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", "u" + i % 2);
        m.put("nama", "Nu" + i % 2);
        m.put("komentar", "k" + i);
        m.put("feedId", KINDS[i % 3]);
        m.put("aktivitasId", "a" + i);
        m.put("timestamp", new Timestamp(1000 + i, 0));
        // Only entry 31 carries a "face" field; every other entry has none, which the avatar check
        // at the end of the feed test relies on.
        if (i == 31) m.put("face", "f");
        // Document ids are "f" plus the index, so writing the same index twice overwrites the
        // earlier entry.
        db.collection("feed").document("f" + i).set(m);
    }

    /**
     * Scrolling alone does not bind rows; the measure and layout pass that follows makes the
     * RecyclerView create the holder for p, without which findViewHolderForAdapterPosition would
     * return null.
     */
    private static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        lay(rv, rv.getWidth(), rv.getHeight());
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    private static String text(RecyclerView rv, int p) {
        return ((TextView) row(rv, p).findViewById(R.id.komentar)).getText().toString();
    }

    private static void lay(RecyclerView rv, int w, int h) {
        // EXACTLY specs force the given size, so with a 1-pixel height only one row fits and the
        // scrolled-to row is the last visible one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, w, h);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    // Job 3: Home feed tab pages by 10 newest first, routes cards and avatars, reloads on refresh.
    @Test
    public void feedPagesNewestFirstRoutesCardsAndAvatarsAndRefreshes() throws Exception {
        // 25 entries with times 1000 to 1024 seconds, so k24 is the newest and k0 the oldest.
        for (int i = 0; i < 25; i++) feed(i);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        RecyclerView rv = home.findViewById(R.id.rvFeed);
        // Right after launch and idle the list already holds two pages of 10.
        assertEquals(20, count(rv));
        assertEquals("k24", text(rv, 0));
        assertEquals("k23", text(rv, 1));

        // Row 0 is entry 24 (24 % 3 = 0, "negara") and row 2 is entry 22 (22 % 3 = 1, "jadwal");
        // each passes its aktivitasId under its own extra key.
        row(rv, 0).performClick();
        Intent negara = shadowOf(home).getNextStartedActivity();
        assertEquals(DukunganNegaraActivity.class.getName(), negara.getComponent().getClassName());
        assertEquals("a24", negara.getStringExtra("key_negara_id"));
        row(rv, 2).performClick();
        Intent jadwal = shadowOf(home).getNextStartedActivity();
        assertEquals(JadwalDetailActivity.class.getName(), jadwal.getComponent().getClassName());
        assertEquals("a22", jadwal.getStringExtra("jadwalId"));
        // Rows 1 and 4 are entries 23 and 20, both "lain", so clicking them must start nothing,
        // which the null check confirms.
        row(rv, 1).performClick();
        row(rv, 4).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Row 3 is entry 21 (21 % 3 = 0) and row 5 is entry 19 (19 % 3 = 1), giving a21 and a19.
        row(rv, 3).performClick();
        assertEquals("a21", shadowOf(home).getNextStartedActivity().getStringExtra("key_negara_id"));
        row(rv, 5).performClick();
        assertEquals("a19", shadowOf(home).getNextStartedActivity().getStringExtra("jadwalId"));

        // Row 0 is entry 24 (uid u0, name Nu0) and row 1 is entry 23 (uid u1, name Nu1); the
        // profile's title shows that user's name.
        for (int p = 0; p < 2; p++) {
            row(rv, p).findViewById(R.id.imageView).performClick();
            Activity profile = next(home);
            assertEquals(ProfileActivity.class, profile.getClass());
            assertEquals("Nu" + (p == 0 ? 0 : 1), profile.getTitle().toString());
        }

        // Reaching position 19, the last loaded row, asks for the third page, which holds only the
        // five oldest entries, so the count stops at 25.
        rv.scrollToPosition(19);
        idle();
        assertEquals(25, count(rv));
        assertEquals("k1", text(rv, 23));
        assertEquals("k0", text(rv, 24));

        // Entries 30 and 31 are newer than all the others, so after a reload they must head the
        // list.
        feed(30);
        feed(31);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, as a swipe would call it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(home.findViewById(R.id.userFeedSwipe))).onRefresh();
        final List<Integer> sizes = new ArrayList<>();
        final RecyclerView.Adapter a = rv.getAdapter();
        // The observer is registered after onRefresh but before idle, so it records the item count
        // at each change that the reload reports.
        a.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sizes.add(a.getItemCount());
            }

            @Override
            public void onItemRangeInserted(int start, int n) {
                sizes.add(a.getItemCount());
            }
        });
        idle();
        // The reload starts over from the first page: 10 rows, then a second page bringing it to
        // 20, out of the 27 entries now stored.
        assertEquals("[10, 20]", sizes.toString());
        assertEquals("k31", text(rv, 0));
        assertEquals("k30", text(rv, 1));
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        // Row 0 shows entry 31, the only one with a face; binding that same holder to position 1
        // (entry 30, no face) must reset the avatar to ic_person instead of keeping the previous
        // image.
        a.onBindViewHolder(h, 1);
        assertEquals(R.drawable.ic_person, shadowOf(((ImageView) h.itemView.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
    }

    // Job 4: one user's entries newest first, a loading row, then a short page ends loading.
    @Test
    public void profileShowsOneUsersFeedPageByPage() {
        for (int i = 0; i < 25; i++) feed(i);
        // uid u1 owns the odd entries 1, 3, ... 23, twelve in all.
        ProfileActivity profile = launch(ProfileActivity.class, new Intent().putExtra("uid", "u1"));
        RecyclerView rv = profile.findViewById(R.id.rvProfile);
        assertEquals("Nu1", profile.getTitle().toString());
        assertEquals(10, count(rv));
        assertEquals("k23", text(rv, 0));
        // k23 to k5 are the ten newest of user u1's twelve entries.
        assertEquals("k5", text(rv, 9));
        // Scrolling to row 9, near the end, asked for more and added a loading row, so the count
        // rises to 11 before any data arrives.
        assertEquals(11, count(rv));
        // View type 1 marks the loading row, whose progress bar is shown.
        assertEquals(1, rv.getAdapter().getItemViewType(10));
        assertEquals(View.VISIBLE, row(rv, 10).findViewById(R.id.progressBar).getVisibility());
        idle();
        // The second page holds only k3 and k1; being shorter than a page, it removes the loading
        // row and ends loading, so scrolling to the end afterwards leaves the count at 12.
        assertEquals(12, count(rv));
        assertEquals("k3", text(rv, 10));
        assertEquals("k1", text(rv, 11));
        assertEquals(12, count(rv));
    }

    // ItemAdapter: a request only within 5 of the end, not while loading, none once full.
    @Test
    public void itemAdapterAsksForMoreOnlyNearTheEndOnceAndNotWhenFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<UserFeed> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) items.add(new UserFeed());
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        final int[] calls = {0};
        // The listener only counts calls; no data is ever added, so the item count stays 20
        // throughout.
        ItemAdapter adapter = new ItemAdapter(items, activity, activity, rv, null);
        adapter.setOnLoadMore(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls[0]++;
            }
        });
        rv.setAdapter(adapter);
        // A 1-pixel height keeps exactly one row visible, so the last visible position equals the
        // position just scrolled to.
        lay(rv, 480, 1);
        // Each pair is {position to show, expected call count}, and -1 ends a load. Position 14 is
        // 6 rows from the end of 20, so no call; 15 is within 5, so one call; 17 gets none while
        // loading; after the reset 16 gives the second call; after the second reset the adapter is
        // marked full, so 19 asks for nothing.
        int[][] steps = {{14, 0}, {15, 1}, {17, 1}, {-1, 0}, {16, 2}, {-1, 0}, {19, 2}};
        for (int[] s : steps) {
            if (s[0] < 0) {
                adapter.setIsLoading(false);
                // Marking the adapter full only after the second call lets one further request
                // pass before the final check proves that no request follows once it is full.
                if (calls[0] == 2) adapter.isFullLoaded(true);
                continue;
            }
            row(rv, s[0]);
            assertEquals(s[0], ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition());
            assertEquals("at " + s[0], s[1], calls[0]);
        }
    }
}
