/*
 * Lists one user's feed entries in pages of ten, newest first, through an ItemAdapter that shares
 * the items list. onCreate builds the query and fetches the first page. Each later page is
 * requested by the adapter's load-more callback, which appends a null loading row before calling
 * loadPage. loadPage removes that row, appends the results, advances the cursor kept in last and
 * tells the adapter when nothing more remains.
 */
package summ362.com.wcrus2018.enginetwo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.fragment.pagination.ItemAdapter;
import summ362.com.wcrus2018.fragment.pagination.OnLoadMoreListener;
import summ362.com.wcrus2018.model.UserFeed;

/**
 * One user's feed entries (extra "uid"), newest first, ten at a time as the list scrolls.
 */
public class ProfileActivity extends AppCompatActivity {

    private static final int PAGE = 10;
    /**
     * Shared with the adapter: entries in display order, plus a null while a page is loading.
     */
    private final List<UserFeed> items = new ArrayList<>();
    private ItemAdapter adapter;
    private Query query;
    /**
     * Cursor holding the last document of the latest non-empty page. It is null until the first
     * page arrives.
     */
    private DocumentSnapshot last;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        RecyclerView rvProfile = findViewById(R.id.rvProfile);
        // ItemAdapter listens for scrolling only if the layout manager is set before it is built.
        rvProfile.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(items, this, this, rvProfile, null);
        rvProfile.setAdapter(adapter);
        adapter.setOnLoadMore(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null item is the loading row until the page arrives.
                items.add(null);
                adapter.notifyItemInserted(items.size() - 1);
                loadPage();
            }
        });

        query = FirebaseFirestore.getInstance().collection("feed")
                .whereEqualTo("uid", getIntent().getStringExtra("uid"))
                .orderBy("timestamp", Query.Direction.DESCENDING);
        // The first fetch is flagged as loading without adding a loading row, so the success
        // handler's remove(null) has nothing to take out that time.
        adapter.setIsLoading(true);
        loadPage();
    }

    private void loadPage() {
        // The first page is the first ten matches. Later pages start after the stored cursor:
        // after a page ending at the tenth entry, the next query returns entries eleven to twenty.
        Query page = last == null ? query.limit(PAGE) : query.startAfter(last).limit(PAGE);
        page.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshots) {
                // remove(Object) drops the first null, which is the loading row. On the first page
                // it returns false and changes nothing.
                items.remove(null);
                List<DocumentSnapshot> documents = snapshots.getDocuments();
                for (DocumentSnapshot document : documents) {
                    items.add(document.toObject(UserFeed.class));
                }
                if (!documents.isEmpty()) {
                    last = documents.get(documents.size() - 1);
                }
                // The title comes from the first, newest entry's name, so a user with no entries
                // keeps the default title.
                if (!items.isEmpty()) {
                    setTitle(items.get(0).getNama());
                }
                adapter.notifyDataSetChanged();
                adapter.setIsLoading(false);
                // A short page marks the end. With 23 entries the pages hold 10, 10 and 3, and the
                // third sets the flag. With exactly 20, a fourth fetch returns 0 and sets it.
                if (documents.size() < PAGE) {
                    adapter.isFullLoaded(true);
                }
            }
        });
    }
}
