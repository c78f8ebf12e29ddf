/*
 * Checks the match screens and the admin tools against Firestore data that each test writes first.
 * The helpers seed documents from alternating key/value pairs (put, match), read stored fields
 * back joined by "|" (f, docs) and read on-screen texts the same way (texts), so one string
 * compares several values at once. start and open launch JadwalDetailActivity for a given jadwalId
 * and run the main looper; list finds a fragment's RecyclerView and lays it out large enough that
 * child i is adapter position i. The tests cover the schedule list and match detail, voting,
 * sign-in before a vote, taps before data exists, the alarm switch, the discussion and event tabs,
 * the comment and reply dialogs, the admin sync job against a local LiveScoreServer, and the match
 * editor.
 */
package summ362.com.wcrus2018;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.livescore.LiveScoreServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import summ362.com.wcrus2018.admin.AdminHomeActivity;
import summ362.com.wcrus2018.detail.DeskripsiNegaraActivity;
import summ362.com.wcrus2018.detail.JadwalDetailActivity;
import summ362.com.wcrus2018.detail.JadwalEditorActivity;
import summ362.com.wcrus2018.detail.jadwalpage.JadwalCommentFragment;
import summ362.com.wcrus2018.detail.jadwalpage.JadwalEventFragment;
import summ362.com.wcrus2018.enginetwo.HomeActivity;
import summ362.com.wcrus2018.enginetwo.ProfileActivity;
import summ362.com.wcrus2018.fragment.JadwalFragment;

public class JadwalAndAdminTest extends AppTestBase {

    /**
     * Kick-off times in milliseconds; T1 is earlier than T2, which fixes the list order and the
     * order of the alarms.
     */
    private static final long T1 = 1529000000000L, T2 = 1529100000000L;

    private Map<String, Object> put(String path, Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key, value; a value that is not a String key in an even slot fails
        // the cast.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        // The path is split at its last slash, so "jadwal/m1/votes/v1" becomes collection
        // "jadwal/m1/votes" and document "v1".
        int s = path.lastIndexOf('/');
        db.collection(path.substring(0, s)).document(path.substring(s + 1)).set(m);
        return m;
    }

    private void match(String id, String a, String b, int va, int vb, long t, boolean hide) {
        // Country ids are the lower-cased names, goals start as "-" and the group is A; the date
        // keeps only whole seconds of t.
        put("jadwal/" + id, "negaraa", a.toLowerCase(), "negarab", b.toLowerCase(), "namaa", a, "namab", b,
                "gola", "-", "golb", "-", "grup", "A", "votea", va, "voteb", vb, "tanggal", new Timestamp(t / 1000, 0), "hide", hide);
    }

    private List<DocumentSnapshot> docs(String path) {
        return db.collection(path).get().getResult().getDocuments();
    }

    private String f(String path, String... fields) {
        int s = path.lastIndexOf('/');
        DocumentSnapshot d = db.collection(path.substring(0, s)).document(path.substring(s + 1)).get().getResult();
        StringBuilder b = new StringBuilder();
        // Each field is joined with "|" in the order given; a missing field appends "null", so for
        // example f("jadwal/m1", "votea", "voteb") gives "4|1".
        for (String x : fields) b.append(b.length() > 0 ? "|" : "").append(d.get(x));
        return b.toString();
    }

    private static String texts(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    /**
     * Returns the controller, not just the activity, so a test can later pause, stop and destroy
     * it and check what happens to its lists afterwards.
     */
    private static ActivityController<JadwalDetailActivity> start(String id) {
        ActivityController<JadwalDetailActivity> c = Robolectric.buildActivity(JadwalDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JadwalDetailActivity.class).putExtra("jadwalId", id)).setup();
        idle();
        return c;
    }

    private static Activity open(String id) {
        return start(id).get();
    }

    private static RecyclerView list(Activity a, Class<?> type, int id) {
        // Idling first lets pending loads reach the fragment's adapter; the first fragment of the
        // requested type is used, and none found fails the test.
        idle();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return layout((RecyclerView) f.getView().findViewById(id));
        }
        throw new AssertionError(type);
    }

    private static RecyclerView layout(RecyclerView rv) {
        // 1000 x 4000 pixels is enough for every row these tests create, so all rows exist as
        // children in adapter order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        // Running the looper after the click lets the writes and screen changes it caused finish
        // before the test checks them.
        idle();
    }

    private static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private static Intent started(Activity a, Class<?> type, String key, String value) {
        // getNextStartedActivity removes the intent it returns, so each call checks a different
        // start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(key));
        return i;
    }

    private static String tanggal(long t) {
        Timestamp ts = new Timestamp(t / 1000, 0);
        // Builds the expected date text with the app's own JadwalFragment formatters, so the test
        // holds whatever format they use.
        return JadwalFragment.getDate(ts) + " " + JadwalFragment.getTime(ts);
    }

    @Test
    public void scheduleOpensMatchScreenWithScoreVotesAndCountries() throws Exception {
        match("m1", "Rusia", "Mesir", 3, 1, T2, false);
        match("m2", "Brasil", "Swiss", 1, 3, T1, false);
        // m3 is hidden, so the list shows only m2 and m1, sorted by kick-off: m2 (T1) comes before
        // m1 (T2).
        match("m3", "Iran", "Maroko", 1, 1, T1 - 5000, true);
        Activity home = launch(HomeActivity.class, null);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The pager was moved to page 2 before JadwalFragment's list is looked up.
        RecyclerView rv = list(home, JadwalFragment.class, R.id.rvJadwal);
        assertEquals(2, rv.getChildCount());
        // Percentages are each side's share of the votes: m2 has 1 and 3, so 25% and 75% of 4; m1
        // has 3 and 1, so 75% and 25%.
        String[][] want = {{"m2", "Brasil|Swiss|-|-|Grup A|" + tanggal(T1), "25%|75%|4", "brasil", "swiss"},
                {"m1", "Rusia|Mesir|-|-|Grup A|" + tanggal(T2), "75%|25%|4", "rusia", "mesir"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(want[i][1], texts(rv.getChildAt(i), R.id.namaA, R.id.namaB, R.id.golA, R.id.golB, R.id.grup, R.id.tanggal));
            rv.getChildAt(i).performClick();
            Activity a = next(home);
            assertEquals(want[i][0], a.getIntent().getStringExtra("jadwalId"));
            assertEquals(want[i][1] + "|" + want[i][2], texts(a.getWindow().getDecorView(), R.id.textViewNamaNegaraA, R.id.textViewNamaNegaraB, R.id.textViewGolA,
                    R.id.textViewGolB, R.id.textViewGrup, R.id.textViewTanggal, R.id.textViewPersenA, R.id.textViewPersenB, R.id.totalVote));
            // Both the name text of side A and the flag image of side B open
            // DeskripsiNegaraActivity with that side's lower-case country id.
            click(a, R.id.textViewNamaNegaraA);
            started(a, DeskripsiNegaraActivity.class, "key_negara_id", want[i][3]);
            click(a, R.id.imageViewNegaraB);
            started(a, DeskripsiNegaraActivity.class, "key_negara_id", want[i][4]);
        }
        Activity a = open("m1");
        ((TextView) a.findViewById(R.id.etGolA)).setText("2");
        ((TextView) a.findViewById(R.id.etGolB)).setText("1");
        // The edit button writes the typed goals into m1 only; m2 keeps its "-" values.
        click(a, R.id.btnEdit);
        assertEquals("2|1", f("jadwal/m1", "gola", "golb"));
        assertEquals("-|-", f("jadwal/m2", "gola", "golb"));
    }

    @Test
    public void voteAddsFirstThenMovesOneVoteAndFeedsBothSides() throws Exception {
        match("m1", "Rusia", "Mesir", 3, 1, T1, false);
        // Signing in as Ani gives the uid "uid-Ani", which the seeded votes and comments in other
        // tests rely on.
        signIn("Ani");
        click(open("m1"), R.id.fabVoteA);
        // A first vote only adds: side A goes from 3 to 4.
        assertEquals("4|1", f("jadwal/m1", "votea", "voteb"));
        Activity a = open("m1");
        // After reopening, the side already voted for is hidden and only the other side can be
        // chosen.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.fabVoteA).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fabVoteB).getVisibility());
        click(a, R.id.fabVoteB);
        // Switching sides moves one vote, A 4 to 3 and B 1 to 2, rather than adding a second vote.
        assertEquals("3|2", f("jadwal/m1", "votea", "voteb"));
        signIn("Budi");
        click(open("m1"), R.id.fabVoteB);
        assertEquals("3|3", f("jadwal/m1", "votea", "voteb"));
        // One vote document per user, two users in all.
        assertEquals(2, docs("jadwal/m1/votes").size());
        List<String> feed = new ArrayList<>();
        // Feed documents come back in no set order, so each is turned into a joined string and the
        // list is sorted before comparing.
        for (DocumentSnapshot d : docs("feed")) feed.add(f("feed/" + d.getId(), "nama", "komentar", "aktivitas", "aktivitasId", "feedId"));
        Collections.sort(feed);
        assertEquals("[Ani|Menjagokan Mesir|Rusia vs Mesir|m1|jadwal, Ani|Menjagokan Rusia|Rusia vs Mesir|m1|jadwal, "
                + "Budi|Menjagokan Mesir|Rusia vs Mesir|m1|jadwal]", feed.toString());
    }

    @Test
    public void voteAfterSigningInOnTheScreenMovesTheEarlierVote() {
        match("m1", "Rusia", "Mesir", 3, 1, T1, false);
        // A vote for side A from uid-Ani already exists and is counted in the 3 stored votes for
        // A.
        put("jadwal/m1/votes/v1", "uid", "uid-Ani", "tim", "a");
        Activity a = open("m1");
        click(a, R.id.fabVoteB);
        // Tapping while signed out starts sign-in for a result instead of voting.
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity screen = signIn(req, "Ani");
        // The sign-in screen's result is fed back to the match screen by hand, as the system would
        // deliver it.
        shadowOf(a).receiveResult(req, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        click(a, R.id.fabVoteB);
        // The second tap moves Ani's earlier vote from A to B, 3|1 to 2|2, and still leaves a
        // single vote document.
        assertEquals("2|2", f("jadwal/m1", "votea", "voteb"));
        assertEquals(1, docs("jadwal/m1/votes").size());
    }

    @Test
    public void tapsBeforeTheMatchHasLoadedDoNothing() {
        // m9 has a comment but no match document, so the screen never gets match data.
        put("jadwal/m9/comments/c1", "uid", "uid-Budi", "nama", "Budi", "katakata", "Hai", "timestamp", new Timestamp(100, 0));
        signIn("Ani");
        Activity a = open("m9");
        // Every button and the switch are tapped while nothing is loaded.
        for (int id : new int[]{R.id.imageViewNegaraA, R.id.textViewNamaNegaraB, R.id.fabVoteA, R.id.fabVoteB, R.id.fabComment, R.id.fabUpload, R.id.btnEdit, R.id.switchAlarm}) {
            click(a, id);
        }
        click(list(a, JadwalCommentFragment.class, R.id.recyclerView).getChildAt(0), R.id.replyButton);
        // The reply dialog is looked up in the framework fragment manager under "dialog", while
        // the comment dialog uses the support manager.
        send(a.getFragmentManager().findFragmentByTag("dialog").getView(), R.id.mKomentar, R.id.replyButt, "Halo");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("CommentVoterDialog"));
        assertFalse(((CompoundButton) a.findViewById(R.id.switchAlarm)).isChecked());
        // Nothing may be written: no match, no feed entry and no reply.
        assertTrue(docs("jadwal").isEmpty() && docs("feed").isEmpty() && docs("jadwal/m9/comments/c1/reply").isEmpty());
    }

    @Test
    public void alarmSwitchSetsAlarmAtKickOffAndCancelsIt() {
        match("m1", "Rusia", "Mesir", 1, 1, T1, false);
        match("m2", "Brasil", "Swiss", 1, 1, T2, false);
        Activity a = open("m1");
        click(a, R.id.switchAlarm);
        click(open("m2"), R.id.switchAlarm);
        // AlarmManager is one service for the whole app, so alarms set from both match screens are
        // visible through the first one.
        ShadowAlarmManager am = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, am.getScheduledAlarms().size());
        // Two alarms are pending and the next one fires at m1's kick-off, T1.
        assertEquals(T1, am.peekNextScheduledAlarm().getTriggerAtMs());
        // Turning m1's switch off again cancels only m1's alarm, leaving m2's at T2.
        click(a, R.id.switchAlarm);
        assertEquals(1, am.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm left = am.peekNextScheduledAlarm();
        assertEquals(T2, left.getTriggerAtMs());
        // Firing the remaining alarm must post a notification titled with m2's team names.
        am.fireAlarm(left);
        idle();
        Notification n = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Brasil vs Swiss\nAkan segera berlangsung...", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void discussionTabOrdersCommentsReportsAndOpensProfile() throws Exception {
        match("m1", "Rusia", "Mesir", 1, 1, T1, false);
        put("jadwal/m1/comments/c1", "uid", "uid-Ani", "nama", "Ani", "katakata", "Pertama", "face", "f", "timestamp", new Timestamp(100, 0));
        put("jadwal/m1/comments/c2", "uid", "uid-Budi", "nama", "Budi", "katakata", "Kedua", "face", "f", "timestamp", new Timestamp(200, 0));
        put("jadwal/m1/comments/c2/reply/r1", "uid", "uid-Cici", "nama", "Cici", "komentar", "Setuju", "timestamp", new Timestamp(300, 0));
        ActivityController<JadwalDetailActivity> c = start("m1");
        Activity a = c.get();
        RecyclerView rv = list(a, JadwalCommentFragment.class, R.id.recyclerView);
        // Comments are listed newest first: c2 at 200 s before c1 at 100 s.
        assertEquals("Budi|Kedua", texts(rv.getChildAt(0), R.id.nama, R.id.komentar));
        assertEquals("Ani|Pertama", texts(rv.getChildAt(1), R.id.nama, R.id.komentar));
        idle();
        // c2's row holds its own nested list of replies, which needs its own layout pass before
        // its rows exist.
        RecyclerView replies = layout((RecyclerView) rv.getChildAt(0).findViewById(R.id.recyclerViewReplyComment));
        assertEquals("Cici|Setuju", texts(replies.getChildAt(0), R.id.nama, R.id.komentar));
        RecyclerView.Adapter<?> first = replies.getAdapter();
        click(rv.getChildAt(0), R.id.report);
        // Cancelling the first report dialog writes nothing; confirming the second writes a report
        // for c1 only.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(rv.getChildAt(1), R.id.report);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, docs("report").size());
        // The report stores the comment id and text and where it came from, here the match m1.
        assertEquals("c1|Pertama|jadwal|m1", f("report/" + docs("report").get(0).getId(), "contentId", "content", "from", "fromId"));
        assertEquals("Laporan terkirim.", ShadowToast.getTextOfLatestToast());
        // Tapping an avatar opens ProfileActivity for that comment's uid.
        click(rv.getChildAt(0), R.id.imageView);
        started(a, ProfileActivity.class, "uid", "uid-Budi");
        click(rv.getChildAt(1), R.id.imageView);
        started(a, ProfileActivity.class, "uid", "uid-Ani");
        // c3 at 250 s falls between c2 and c1, so after the update the order is c3, c2, c1 and
        // Budi's c2 row moves to position 1.
        put("jadwal/m1/comments/c3", "uid", "uid-Dedi", "nama", "Dedi", "katakata", "Ketiga", "timestamp", new Timestamp(250, 0));
        put("jadwal/m1/comments/c2/reply/r2", "uid", "uid-Eka", "nama", "Eka", "komentar", "Ya", "timestamp", new Timestamp(400, 0));
        idle();
        layout(rv);
        list(a, JadwalCommentFragment.class, R.id.recyclerView);
        // The reply adapter from c2's earlier binding holds no items once the list has been
        // rebound.
        assertEquals(0, first.getItemCount());
        RecyclerView.ViewHolder budi = rv.findViewHolderForAdapterPosition(1);
        RecyclerView.Adapter<?> before = ((RecyclerView) budi.itemView.findViewById(R.id.recyclerViewReplyComment)).getAdapter();
        // c2 now shows both of its replies, r1 and r2.
        assertEquals(2, before.getItemCount());
        RecyclerView.Adapter<?> reply = ((RecyclerView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerViewReplyComment)).getAdapter();
        // Binding Budi's holder to position 0, c3 with no face, must reset the avatar to
        // ic_person, and tapping it then opens no profile.
        rv.getAdapter().onBindViewHolder(budi, 0);
        click(budi.itemView, R.id.imageView);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(R.drawable.ic_person, shadowOf(((ImageView) budi.itemView.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        RecyclerView.Adapter<?> comments = rv.getAdapter();
        // After the activity is destroyed, new comments and replies must not refill any of the
        // three adapters, so their counts add up to zero.
        c.pause().stop().destroy();
        put("jadwal/m1/comments/c4", "uid", "uid-Eka", "nama", "Eka", "katakata", "Keempat", "timestamp", new Timestamp(500, 0));
        put("jadwal/m1/comments/c2/reply/r3", "uid", "uid-Eka", "nama", "Eka", "komentar", "Lagi", "timestamp", new Timestamp(600, 0));
        put("jadwal/m1/comments/c1/reply/r4", "uid", "uid-Eka", "nama", "Eka", "komentar", "Juga", "timestamp", new Timestamp(700, 0));
        idle();
        assertEquals(0, comments.getItemCount() + reply.getItemCount() + before.getItemCount());
    }

    @Test
    public void eventTabUsesMirroredRowsOrNoEventView() {
        match("m1", "Rusia", "Mesir", 1, 1, T1, false);
        match("m2", "Brasil", "Swiss", 1, 1, T2, false);
        put("jadwal/m1/event/e2", "player", "Salah", "time", "30", "event", "GOAL", "homeAway", "a", "sort", 2);
        // e1 is written after e2 but has the lower sort value, so it is listed first.
        put("jadwal/m1/event/e1", "player", "Gazinsky", "time", "12", "event", "GOAL", "homeAway", "h", "sort", 1);
        ActivityController<JadwalDetailActivity> c = start("m1");
        Activity a = c.get();
        RecyclerView rv = list(a, JadwalEventFragment.class, R.id.recyclerView);
        ViewGroup h = (ViewGroup) rv.getChildAt(0), aw = (ViewGroup) rv.getChildAt(1);
        assertEquals("Gazinsky|GOAL|12\"", texts(h, R.id.pemain, R.id.event, R.id.menit));
        assertEquals("Salah|GOAL|30\"", texts(aw, R.id.pemain, R.id.event, R.id.menit));
        // Home rows (h) start with the minute and away rows (a) with the player, mirroring the
        // layout.
        assertEquals(R.id.menit, h.getChildAt(0).getId());
        assertEquals(R.id.pemain, aw.getChildAt(0).getId());
        assertEquals(View.GONE, a.findViewById(R.id.no_event).getVisibility());
        Activity b = open("m2");
        list(b, JadwalEventFragment.class, R.id.recyclerView);
        // m2 has no events, so its no-event view is shown; m1, which has some, hides it.
        assertEquals(View.VISIBLE, b.findViewById(R.id.no_event).getVisibility());
        c.pause().stop().destroy();
        put("jadwal/m1/event/e3", "player", "Cheryshev", "time", "43", "event", "GOAL", "homeAway", "h", "sort", 3);
        idle();
        // Once the screen is destroyed, a new event must not reach the adapter, which stays empty.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    private static View dialog(Activity a) {
        a.findViewById(R.id.fabComment).performClick();
        idle();
        // The comment dialog is found in the support fragment manager under "CommentVoterDialog".
        return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("CommentVoterDialog")).getView();
    }

    private static void send(View dialog, int text, int button, String s) {
        ((TextView) dialog.findViewById(text)).setText(s);
        click(dialog, button);
    }

    @Test
    public void commentDialogAddsThenUpdatesAndReplyDialogAnswers() throws Exception {
        match("m1", "Rusia", "Mesir", 1, 1, T1, false);
        signIn("Ani");
        Activity a = open("m1");
        View d = dialog(a);
        // Sending an empty comment writes nothing.
        send(d, R.id.mKomentar, R.id.kirim, "");
        assertTrue(docs("jadwal/m1/comments").isEmpty());
        send(d, R.id.mKomentar, R.id.kirim, "Ayo Rusia");
        String ani = docs("jadwal/m1/comments").get(0).getId();
        // A second comment from the same user updates that user's one comment instead of adding
        // another.
        send(dialog(a), R.id.mKomentar, R.id.kirim, "Rusia juara");
        assertEquals(1, docs("jadwal/m1/comments").size());
        assertEquals("uid-Ani|Ani|Rusia juara", f("jadwal/m1/comments/" + ani, "uid", "nama", "katakata"));
        signIn("Budi");
        send(dialog(a), R.id.mKomentar, R.id.kirim, "Mesir!");
        assertEquals(2, docs("jadwal/m1/comments").size());
        // Three feed entries, one for each non-empty comment sent: two from Ani and one from Budi.
        assertEquals(3, docs("feed").size());
        RecyclerView rv = list(a, JadwalCommentFragment.class, R.id.recyclerView);
        assertEquals("Budi|Mesir!", texts(rv.getChildAt(0), R.id.nama, R.id.komentar));
        assertEquals("Ani|Rusia juara", texts(rv.getChildAt(1), R.id.nama, R.id.komentar));
        // Row 1 is Ani's comment, since Budi's newer one comes first.
        click(rv.getChildAt(1), R.id.replyButton);
        View r = a.getFragmentManager().findFragmentByTag("dialog").getView();
        send(r, R.id.mKomentar, R.id.replyButt, "");
        assertTrue(docs("jadwal/m1/comments/" + ani + "/reply").isEmpty());
        send(r, R.id.mKomentar, R.id.replyButt, "Belum tentu");
        // The reply document's id is the replier's uid, and an empty reply before it wrote
        // nothing.
        assertEquals("uid-Budi|Budi|Belum tentu", f("jadwal/m1/comments/" + ani + "/reply/uid-Budi", "uid", "nama", "komentar"));
        assertEquals("Reply Berhasil", ShadowToast.getTextOfLatestToast());
    }

    private void sync(String key) throws Exception {
        // Port 0 lets the server take any free port.
        LiveScoreServer s = LiveScoreServer.start(0, null, key, key);
        // These JVM-wide properties send plain-HTTP requests through the local server, so the job
        // reads its data from there.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.getPort()));
        try {
            Activity a = launch(AdminHomeActivity.class, null);
            click(a, R.id.buttonJob);
            Intent job = shadowOf(a).getNextStartedService();
            assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
            MyJobService svc = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
            // Waits up to 200 rounds of 50 ms, 10 s in all, for the service to stop itself,
            // running the main looper each round so its main-thread callbacks happen.
            for (int i = 0; i < 200 && !shadowOf(svc).isStoppedBySelf(); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("Finished Execute", ShadowToast.getTextOfLatestToast());
        } finally {
            s.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void adminJobCopiesLiveScoresAndEventsIntoMatchingSchedule() throws Exception {
        match("j1", "Rusia", "Arab Saudi", 1, 1, T1, false);
        match("j2", "Mesir", "Uruguay", 1, 1, T2, false);
        // j3 pairs two teams that each play elsewhere but not against each other, and must stay
        // untouched.
        match("j3", "Rusia", "Uruguay", 1, 1, T2, false);
        sync(null);
        assertEquals("2|0", f("jadwal/j1", "gola", "golb"));
        assertEquals("0|1", f("jadwal/j2", "gola", "golb"));
        assertEquals("-|-", f("jadwal/j3", "gola", "golb"));
        assertEquals(3, docs("jadwal/j1/event").size());
        // Event documents take their ids from the server's data, and sort numbers their order
        // within the match.
        assertEquals("Gazinsky|12|GOAL|h|1", f("jadwal/j1/event/1001", "player", "time", "event", "homeAway", "sort"));
        assertEquals("Gimenez|89|GOAL|a|2", f("jadwal/j2/event/1005", "player", "time", "event", "homeAway", "sort"));
        assertTrue(docs("jadwal/j3/event").isEmpty());
    }

    @Test
    public void adminJobWithWrongKeyWritesNothing() throws Exception {
        match("j1", "Rusia", "Arab Saudi", 1, 1, T1, false);
        // With "another" passed instead of null, the job still finishes (sync checks its toast)
        // but writes no goals or events.
        sync("another");
        assertEquals("-|-", f("jadwal/j1", "gola", "golb"));
        assertTrue(docs("jadwal/j1/event").isEmpty());
    }

    @Test
    public void editorWritesMatchAndSkipsEmptyId() throws Exception {
        Activity admin = launch(AdminHomeActivity.class, null);
        click(admin, R.id.buttonEditor);
        JadwalEditorActivity e = (JadwalEditorActivity) next(admin);
        int[] ids = {R.id.snapshotId, R.id.grup, R.id.ida, R.id.namaa, R.id.idb, R.id.namab, R.id.ronde, R.id.tanggal};
        // The first row has an empty id and is skipped; m3's date does not fit dd-MM-yyyy HH:mm,
        // so it is refused with a toast; only m1 and m2 are written.
        String[][] rows = {{"", "A", "rusia", "Rusia", "mesir", "Mesir", "1", "14-06-2018 22:00"},
                {"m1", "A", "rusia", "Rusia", "mesir", "Mesir", "1", "14-06-2018 22:00"},
                {"m2", "B", "brasil", "Brasil", "swiss", "Swiss", "16", "17-06-2018 19:00"},
                {"m3", "C", "iran", "Iran", "maroko", "Maroko", "1", "15/06/2018"}};
        for (String[] row : rows) {
            for (int i = 0; i < ids.length; i++) ((TextView) e.findViewById(ids[i])).setText(row[i]);
            click(e, R.id.ok);
            // Checked right after the empty-id row, before any valid row has been written.
            if (row[0].isEmpty()) assertTrue(docs("jadwal").isEmpty());
        }
        assertEquals(2, docs("jadwal").size());
        assertEquals("Tanggal harus dd-MM-yyyy HH:mm", ShadowToast.getTextOfLatestToast());
        for (String[] row : rows) {
            if (row[0].isEmpty() || row[0].equals("m3")) continue;
            // A new match starts with "-" goals, one vote on each side and hide set to false.
            assertEquals(row[1] + "|" + row[2] + "|" + row[3] + "|" + row[4] + "|" + row[5] + "|" + row[6] + "|-|-|1|1|false",
                    f("jadwal/" + row[0], "grup", "negaraa", "namaa", "negarab", "namab", "ronde", "gola", "golb", "votea", "voteb", "hide"));
            // The stored date must equal the typed text parsed with the same pattern in the
            // default time zone.
            assertEquals(new Timestamp(new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(row[7])), db.collection("jadwal").document(row[0]).get().getResult().get("tanggal"));
        }
    }
}
