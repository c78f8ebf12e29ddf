/*
 * These Robolectric tests drive the country support screen, its description page, the comment,
 * report and reply flows, the photo upload screen and the sign-in prompts, and check both the
 * views and the Firestore documents each action writes. The helpers write documents at slash paths
 * and read them back with get().getResult(). They also find views by id and lay out the recycler
 * at a fixed width so that its rows exist. Each test seeds countries with negara, and a match with
 * jadwal, before opening a screen, because the first checks after open expect the seeded values on
 * screen. Whether signIn runs first decides whether an action acts or asks for sign-in.
 */
package summ362.com.wcrus2018;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.firebase.ui.auth.SignInStandInActivity;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import summ362.com.wcrus2018.detail.*;
import summ362.com.wcrus2018.preferences.AppPrefs;

public class NegaraAndUploadTest extends AppTestBase {

    /**
     * Pairs up the arguments: even indexes are keys cast to String and odd indexes are their
     * values, so map("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws on the last key, and a
     * repeated key keeps its later value.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void put(String path, Object... kv) {
        // Splits at the last slash, so "negara/arg/commentvoters/uid-Ani" becomes collection
        // "negara/arg/commentvoters" and document "uid-Ani". A path without a slash gives -1 here,
        // and substring then throws.
        int s = path.lastIndexOf('/');
        // set replaces the whole document, so re-seeding a path drops any fields it had before.
        db.collection(path.substring(0, s)).document(path.substring(s + 1)).set(map(kv));
    }

    private DocumentSnapshot doc(String path) {
        int s = path.lastIndexOf('/');
        return db.collection(path.substring(0, s)).document(path.substring(s + 1)).get().getResult();
    }

    /**
     * A field the document lacks maps to null, so comparing with map(...) also proves that no
     * unexpected value is stored.
     */
    private Map<String, Object> fields(String path, String... names) {
        Map<String, Object> m = new HashMap<>();
        for (String n : names) m.put(n, doc(path).get(n));
        return m;
    }

    private List<DocumentSnapshot> all(String path) {
        return db.collection(path).get().getResult().getDocuments();
    }

    /**
     * Every derived field comes from the name and points, so the tests can compute expected text.
     * negara("arg", "Argentina", 5) stores rank 6, coach "CArgentina", thestar "SArgentina" and
     * desc "DArgentina".
     */
    private void negara(String id, String nama, int poin) {
        put("negara/" + id, "nama", nama, "poinDukungan", poin, "rank", poin + 1, "coach", "C" + nama, "thestar", "S" + nama, "desc", "D" + nama);
    }

    private long poin(String id) {
        // Firestore returns whole numbers as Long, so the int seeded by negara comes back as a
        // Long and this cast holds.
        return (Long) doc("negara/" + id).get("poinDukungan");
    }

    private void jadwal() {
        // The two team names are what make up the match label "Rusia vs Mesir" that the upload
        // test expects in the feed.
        put("jadwal/m1", "namaa", "Rusia", "namab", "Mesir", "negaraa", "rus", "negarab", "egy", "gola", "-", "golb", "-",
                "votea", 1, "voteb", 1, "tanggal", new Timestamp(1528988400L, 0));
    }

    private static DukunganNegaraActivity open(String id) {
        return launch(DukunganNegaraActivity.class, new Intent().putExtra("key_negara_id", id));
    }

    /**
     * idle after the click lets posted work and listeners finish, so the assertions that follow
     * see the result.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Accepts either a row View or an Activity. Any other object fails the Activity cast.
     */
    private static String text(Object v, int id) {
        return ((TextView) (v instanceof View ? ((View) v).findViewById(id) : ((Activity) v).findViewById(id))).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.recycler);
        // The exact 480-pixel width plus a raw 0 spec (unspecified height) make the RecyclerView
        // measure and lay out its rows. Without this, getChildAt could return null for every
        // index.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.getChildAt(i);
    }

    private static void toast(String text) {
        // Idles first so that a toast posted by the previous action has already been shown when it
        // is read.
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test // job 7: stats, star vote and un-vote, description page
    public void countryStatsStarVoteAndDescription() throws Exception {
        negara("arg", "Argentina", 5);
        negara("bra", "Brasil", 0);
        signIn("Ani");
        for (String id : new String[]{"arg", "bra"}) {
            DukunganNegaraActivity a = open(id);
            long p = poin(id);
            String nama = doc("negara/" + id).getString("nama"), cv = "negara/" + id + "/commentvoters/uid-Ani";
            // The header shows the rank with the "FIFA Rank : " prefix, while the points appear
            // bare. For arg, seeded with 5, this gives "FIFA Rank : 6" and "5".
            assertEquals(Arrays.asList(nama, "FIFA Rank : " + (p + 1), "" + p), Arrays.asList(text(a, R.id.negara), text(a, R.id.FIFARank), text(a, R.id.poin)));
            click(a, R.id.fabStarEmpty);
            // Voting adds one point to the stored poinDukungan and marks Ani's commentvoters
            // document as voter. Un-voting below undoes both, so arg goes 5 → 6 → 5.
            assertEquals(p + 1, poin(id));
            assertEquals(true, doc(cv).get("voter"));
            assertTrue(shown(a, R.id.fabStarFill) && !shown(a, R.id.fabStarEmpty));
            assertEquals("" + (p + 1), text(a, R.id.poin));
            click(a, R.id.fabStarFill);
            assertEquals(p, poin(id));
            assertEquals(false, doc(cv).get("voter"));
            assertTrue(!shown(a, R.id.fabStarFill) && shown(a, R.id.fabStarEmpty));
            assertEquals("" + p, text(a, R.id.poin));
            click(a, R.id.detailNegara);
            Activity d = next(a);
            assertTrue(d instanceof DeskripsiNegaraActivity);
            // The description page shows the rank without a prefix (for arg, "6"), next to the
            // coach, star and description seeded by negara.
            assertEquals(Arrays.asList(nama, "" + (p + 1), "C" + nama, "S" + nama, "D" + nama), Arrays.asList(text(d, R.id.negara),
                    text(d, R.id.fifarank), text(d, R.id.pelatih), text(d, R.id.bintang), text(d, R.id.deskripsi)));
        }
        // Two countries each went through one vote and one un-vote, and exactly two feed documents
        // remain.
        assertEquals(2, all("feed").size());
    }

    @Test // a vote keeps the voter's own comment listed; the star shows the stored vote; vote alone is no comment
    public void voteKeepsOwnComment() throws Exception {
        negara("arg", "Argentina", 2);
        negara("bra", "Brasil", 0);
        put("negara/arg/commentvoters/uid-Ani", "uid", "uid-Ani", "nama", "Ani", "komentar", "Hebat", "commentator", true, "timestamp", new Timestamp(9, 0));
        signIn("Ani");
        // This screen for bra stays open through the votes below, so its later empty view shows
        // that a vote alone adds no row to the comment list.
        DukunganNegaraActivity b = open("bra");
        // The vote is cast on a separate arg screen. The screen opened below must therefore take
        // its filled star from the stored vote.
        click(open("arg"), R.id.fabStarEmpty);
        click(b, R.id.fabStarEmpty);
        DukunganNegaraActivity a = open("arg");
        assertTrue(shown(a, R.id.fabStarFill) && !shown(a, R.id.fabStarEmpty));
        click(a, R.id.fabStarFill);
        // Un-voting changes only the voter flag. Ani's earlier comment and commentator flag stay
        // as they were, and the row below still lists "Hebat".
        assertEquals(map("komentar", "Hebat", "commentator", true, "voter", false), fields("negara/arg/commentvoters/uid-Ani", "komentar", "commentator", "voter"));
        assertEquals("Hebat", text(row(a, 0), R.id.komentar));
        assertTrue(shown(b, R.id.view_empty_ratings));
        Set<Object> feed = new HashSet<>();
        // Feed entries are reduced to "id comment" strings in a set. The arg vote's entry carries
        // the existing comment "Hebat" and the bra vote's entry carries "Juara". Repeats of the
        // same pair count once.
        for (DocumentSnapshot f : all("feed")) feed.add(f.get("aktivitasId") + " " + f.get("komentar"));
        assertEquals(new HashSet<Object>(Arrays.asList("arg Hebat", "bra Juara")), feed);
    }

    @Test // job 7: comments (commentators only, newest first, empty view), report, reply
    public void commentsListReportAndReply() throws Exception {
        negara("arg", "Argentina", 1);
        negara("bra", "Brasil", 0);
        put("negara/arg/commentvoters/c1", "nama", "Budi", "komentar", "Hebat", "commentator", true, "timestamp", new Timestamp(100, 0));
        // c2 has the newest timestamp but is only a voter, so the list must leave it out.
        put("negara/arg/commentvoters/c2", "nama", "Cici", "komentar", "-", "commentator", false, "voter", true, "timestamp", new Timestamp(300, 0));
        put("negara/arg/commentvoters/c3", "nama", "Dodi", "komentar", "Juara!", "commentator", true, "timestamp", new Timestamp(200, 0));
        // Opened while signed out and with no commentvoters documents, bra shows the empty view in
        // place of the recycler.
        DukunganNegaraActivity b = open("bra");
        assertTrue(!shown(b, R.id.recycler) && shown(b, R.id.view_empty_ratings));
        signIn("Ani");
        DukunganNegaraActivity a = open("arg");
        assertFalse(shown(a, R.id.view_empty_ratings));
        // Only the two commentators are listed. They are ordered newest first: Dodi (200) before
        // Budi (100).
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals("Dodi Juara! Budi Hebat", text(row(a, 0), R.id.nama) + " " + text(row(a, 0), R.id.komentar) + " "
                + text(row(a, 1), R.id.nama) + " " + text(row(a, 1), R.id.komentar));
        row(a, 0).findViewById(R.id.report).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Laporan terkirim.");
        // The report for row 0 names document c3 and its text, with the source collection and
        // country. get(0) relies on this being the only report.
        assertEquals(map("contentId", "c3", "content", "Juara!", "from", "negara", "fromId", "arg"), all("report").get(0).getData());
        row(a, 1).findViewById(R.id.replyButton).performClick();
        idle();
        // The reply dialog is found in the platform fragment manager under the tag "dialog". The
        // comment dialog, by contrast, lives in the support manager.
        View dlg = a.getFragmentManager().findFragmentByTag("dialog").getView();
        ((TextView) dlg.findViewById(R.id.mKomentar)).setText("Setuju");
        dlg.findViewById(R.id.replyButt).performClick();
        idle();
        // Row 1 is Budi's c1, so the reply is stored under c1's reply subcollection, keyed by the
        // replying user.
        assertEquals("Setuju", doc("negara/arg/commentvoters/c1/reply/uid-Ani").getString("komentar"));
        // The reply appears as the first child of the nested reply list inside the same row.
        View reply = ((ViewGroup) row(a, 1).findViewById(R.id.recyclerViewReplyComment)).getChildAt(0);
        assertEquals("Ani Setuju", text(reply, R.id.nama) + " " + text(reply, R.id.komentar));
    }

    private static View commentDialog(DukunganNegaraActivity a) {
        click(a, R.id.fabCommentVoter);
        // getView is null if the dialog is not showing, and a later send would then fail.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("CommentVoterDialog")).getView();
    }

    private static void send(View dialog, String text) {
        ((TextView) dialog.findViewById(R.id.mKomentar)).setText(text);
        dialog.findViewById(R.id.kirim).performClick();
        idle();
    }

    @Test // job 7: comment dialog; empty text sends nothing; an earlier star vote is kept
    public void commentDialogKeepsEarlierVote() throws Exception {
        negara("arg", "Argentina", 1);
        negara("bra", "Brasil", 0);
        signIn("Ani");
        DukunganNegaraActivity a = open("arg");
        click(a, R.id.fabStarEmpty);
        View dlg = commentDialog(a);
        send(dlg, "");
        assertTrue(dlg.isShown());
        // The earlier star vote already created Ani's document. The empty send leaves commentator
        // false and keeps the dialog open.
        assertEquals(false, doc("negara/arg/commentvoters/uid-Ani").get("commentator"));
        send(dlg, "Ayo Argentina");
        assertFalse(dlg.isShown());
        // bra gets a comment without any vote. The table below therefore expects voter true for
        // arg and false for bra.
        DukunganNegaraActivity b = open("bra");
        send(commentDialog(b), "Samba");
        // Each row holds the screen, the country id, the sent text and the expected voter flag.
        for (Object[] c : new Object[][]{{a, "arg", "Ayo Argentina", true}, {b, "bra", "Samba", false}}) {
            assertEquals(map("komentar", c[2], "commentator", true, "voter", c[3]), fields("negara/" + c[1] + "/commentvoters/uid-Ani", "komentar", "commentator", "voter"));
            assertEquals(c[2], text(row((Activity) c[0], 0), R.id.komentar));
        }
        // Three feed entries: one vote and two comments. The empty send adds none.
        assertEquals(3, all("feed").size());
    }

    @Test // job 7: admin stats save rewrites the country
    public void adminSavesStats() throws Exception {
        negara("arg", "Argentina", 4);
        negara("bra", "Brasil", 2);
        for (String id : new String[]{"arg", "bra"}) {
            DukunganNegaraActivity a = open(id);
            ((TextView) a.findViewById(R.id.etRank)).setText("7");
            ((TextView) a.findViewById(R.id.etCoach)).setText("Budi " + id);
            ((TextView) a.findViewById(R.id.etPts)).setText("9");
            ((TextView) a.findViewById(R.id.etGrup)).setText("F");
            click(a, R.id.tambah);
            assertEquals(map("nama", doc("negara/" + id).get("nama"), "rank", 7L, "coach", "Budi " + id, "pts", 9L, "grup", "F", "poinDukungan", id.equals("arg") ? 4L : 2L),
                    fields("negara/" + id, "nama", "rank", "coach", "pts", "grup", "poinDukungan"));
            assertEquals("FIFA Rank : 7", text(a, R.id.FIFARank));
        }
    }

    private static TapTargetView tapTarget(Activity a) {
        // Only direct children of the decor view are searched. Null therefore means no intro
        // overlay is attached.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        }
        return null;
    }

    @Test // job 7: the intro is tapped to its end once, then not played again
    public void introPlaysOnce() throws Exception {
        negara("arg", "Argentina", 1);
        AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
        // Clearing the stored flag makes the intro run on the next open.
        prefs.setPassIntroNegara(false);
        DukunganNegaraActivity a = open("arg");
        // The targets are tapped in this order, and the flag must stay false until the last one is
        // done.
        for (int id : new int[]{R.id.fabStarEmpty, R.id.fabCommentVoter, R.id.detailNegara}) {
            assertFalse(prefs.getPassIntroNegara());
            int[] xy = new int[2];
            View v = a.findViewById(id);
            v.getLocationOnScreen(xy);
            // Touches land at the centre of each target view in screen coordinates. For example, a
            // 100×50 view at (20, 300) is tapped at (70, 325).
            float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
            tapTarget(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            tapTarget(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            idle();
        }
        assertTrue(prefs.getPassIntroNegara());
        // A fresh screen opened after the flag was set shows no overlay.
        assertNull(tapTarget(open("arg")));
    }

    private static UploadActivity uploadScreen(Activity from) {
        click(from, R.id.fabUpload);
        // The upload screen is launched from the intent the click recorded, so any extras the
        // source screen added are passed along.
        return launch(UploadActivity.class, shadowOf(from).getNextStartedActivity());
    }

    private static void upload(Activity from, String caption) throws Exception {
        UploadActivity u = uploadScreen(from);
        click(u, R.id.pilih);
        Intent pick = shadowOf(u).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        File f = new File(u.getCacheDir(), caption + ".png");
        // The file holds the caption's bytes. stored can then prove that the uploaded file is this
        // exact image.
        Files.write(f.toPath(), caption.getBytes());
        shadowOf(u).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ((TextView) u.findViewById(R.id.caption)).setText(caption);
        click(u, R.id.upload);
        // A finished upload closes the screen.
        assertTrue(u.isFinishing());
    }

    private static void stored(String url, String bytes) throws Exception {
        // Parses the stored url, reads the local file at its path and compares its contents with
        // the expected text.
        assertEquals(bytes, new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath())));
    }

    @Test // job 9: photo upload for a country and a match, no image, photo in the comment row, image detail
    public void photoUploadForCountryAndMatch() throws Exception {
        negara("arg", "Argentina", 1);
        jadwal();
        signIn("Ani");
        DukunganNegaraActivity a = open("arg");
        click(a, R.id.fabStarEmpty);
        // Upload without picking an image shows a toast and writes nothing: the feed still holds
        // only the vote entry, and no url is stored.
        click(uploadScreen(a), R.id.upload);
        toast("Pilih gambar dulu");
        assertEquals(1, all("feed").size());
        assertNull(doc("negara/arg/commentvoters/uid-Ani").get("url"));
        upload(a, "Foto Messi");
        // The upload becomes Ani's comment with the caption as its text, and the earlier vote
        // stays true.
        assertEquals(map("komentar", "Foto Messi", "commentator", true, "voter", true), fields("negara/arg/commentvoters/uid-Ani", "komentar", "commentator", "voter"));
        String url = doc("negara/arg/commentvoters/uid-Ani").getString("url");
        stored(url, "Foto Messi");
        View photo = row(a, 0).findViewById(R.id.url);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        // Tapping the photo in the row starts an activity whose "url" extra is the stored url.
        // That intent is then used to launch ImageDetailActivity.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(url, detail.getStringExtra("url"));
        launch(ImageDetailActivity.class, detail);
        JadwalDetailActivity j = launch(JadwalDetailActivity.class, new Intent().putExtra("jadwalId", "m1"));
        upload(j, "Stadion");
        String first = all("jadwal/m1/comments").get(0).getString("url");
        stored(first, "Stadion");
        upload(j, "Gol");
        DocumentSnapshot m = all("jadwal/m1/comments").get(0);
        // A second upload on the same match by the same user leaves a single comment. It now holds
        // the new caption under katakata, and its url points to the new file.
        assertEquals(1, all("jadwal/m1/comments").size());
        assertEquals("uid-Ani Gol", m.get("uid") + " " + m.get("katakata"));
        stored(m.getString("url"), "Gol");
        Map<String, Object> feed = new HashMap<>();
        for (DocumentSnapshot f : all("feed")) {
            if (f.get("url") != null) feed.put(f.getString("url"), f.get("feedId") + " " + f.get("aktivitasId") + " " + f.get("aktivitas") + " " + f.get("komentar"));
        }
        // Entries with a url are keyed by that url. All three uploads stay in the feed, including
        // the replaced "Stadion" one. Country entries use the country name as aktivitas, and match
        // entries use "Rusia vs Mesir".
        assertEquals(map(url, "negara arg Argentina Foto Messi", first, "jadwal m1 Rusia vs Mesir Stadion", m.getString("url"), "jadwal m1 Rusia vs Mesir Gol"), feed);
    }

    private static Intent prompt(Activity a, int id) {
        click(a, id);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        // Signed out, the action must start SignInStandInActivity for a result rather than act.
        assertEquals(SignInStandInActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void result(Activity a, Intent req, Activity screen, String toast) {
        // Hands the sign-in screen's result code and data back to the asking activity, as the
        // platform would, then checks the toast it shows.
        shadowOf(a).receiveResult(req, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        toast(toast);
    }

    private static SignInStandInActivity cancel(Intent req) {
        SignInStandInActivity s = launch(SignInStandInActivity.class, req);
        // Backing out gives the asking activity a result without a signed-in user.
        s.onBackPressed();
        return s;
    }

    @Test // job 10: signed out, actions prompt sign-in; ok, cancelled and no-network results
    public void signInPromptsAndResults() throws Exception {
        negara("arg", "Argentina", 3);
        jadwal();
        DukunganNegaraActivity a = open("arg");
        Intent req = prompt(a, R.id.fabCommentVoter);
        // The prompt opens no comment dialog. After a good sign-in, the toast only asks the user
        // to try again.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("CommentVoterDialog"));
        result(a, req, signIn(req, "Ani"), "Login berhasil, silahkan coba lagi.");
        // Signing out makes the next action prompt again.
        FirebaseAuth.getInstance().signOut();
        req = prompt(a, R.id.fabStarEmpty);
        result(a, req, cancel(req), "Login gagal, coba lagi.");
        // A cancelled sign-in leaves the vote undone, so the points stay at 3.
        assertEquals(3, poin("arg"));
        JadwalDetailActivity j = launch(JadwalDetailActivity.class, new Intent().putExtra("jadwalId", "m1"));
        req = prompt(j, R.id.fabUpload);
        result(j, req, cancel(req), "Login gagal, coba lagi.");
        // With no active network, even a completed sign-in ends with the no-internet toast, and no
        // user remains signed in.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Activity x : new Activity[]{a, j}) {
            req = prompt(x, R.id.fabUpload);
            result(x, req, signIn(req, "Ani"), "Login gagal, tidak ada internet.");
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // No action ever ran, so the feed is empty.
        assertTrue(all("feed").isEmpty());
    }
}
