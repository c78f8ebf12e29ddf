/*
 * Shows the shared activity feed as a paged list with a banner ad above it. onCreateView binds the
 * layout and requests the ad. It then calls init, which sets the layout manager and the Firestore
 * handle, and getList, which builds a newest-first query, wraps it in a paging adapter tied to the
 * view's lifecycle, and hooks up pull-to-refresh. Tapping a row's card opens
 * DukunganNegaraActivity or JadwalDetailActivity through goToSource. Tapping a row's avatar opens
 * ProfileActivity for the poster.
 */
package summ362.com.wcrus2018.fragment;

import android.arch.paging.PagedList;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.detail.DukunganNegaraActivity;
import summ362.com.wcrus2018.detail.JadwalDetailActivity;
import summ362.com.wcrus2018.enginetwo.ProfileActivity;
import summ362.com.wcrus2018.model.UserFeed;

public class UserFeedPagingFragment extends Fragment {

    @BindView(R.id.userFeedSwipe)
    SwipeRefreshLayout userFeedSwipe;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.rvFeed)
    RecyclerView rvFeed;

    /**
     * Caps the whole query, not one page: with pages of 10, at most 20 pages load before the list
     * ends.
     */
    private static final int LIMIT = 200;
    private static final String TAG = "devuser";

    private FirebaseFirestore db;
    private FirestorePagingAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_feed, container, false);
        // Binding must come before any use of mAdView, rvFeed or userFeedSwipe, which are null
        // until then.
        ButterKnife.bind(this, view);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // init must run before getList, because getList reads db and sets the adapter on rvFeed.
        init();
        getList();

        return view;
    }

    private void getList() {
        // Descending order puts the newest entry at position 0, and Firestore's orderBy leaves out
        // documents that have no timestamp field.
        Query query = db.collection("feed")
                .orderBy("timestamp", Query.Direction.DESCENDING).limit(LIMIT);

        // The first load asks for 10 items, and the next page of 10 is fetched once scrolling
        // comes within 10 items of the loaded end.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(10)
                .setPrefetchDistance(10)
                .setPageSize(10)
                .build();

        FirestorePagingOptions<UserFeed> options = new FirestorePagingOptions.Builder<UserFeed>()
                .setLifecycleOwner(getViewLifecycleOwner())
                .setQuery(query, config, UserFeed.class)
                .build();

        adapter = new FirestorePagingAdapter<UserFeed, FeedHolder>(options) {
            @NonNull
            @Override
            public FeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                // Every row inflates list_user_feed, so the view type i is ignored.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_user_feed, parent, false);
                return new FeedHolder(view);
            }

            @Override
            protected void onBindViewHolder(@NonNull FeedHolder holder, int position, @NonNull final UserFeed userFeed) {
                // A null face shows the default avatar, not one left from a recycled row.
                if (userFeed.getFace() != null) {
                    GlideApp.with(holder.imageView.getContext()).load(userFeed.getFace()).into(holder.imageView);
                } else {
                    GlideApp.with(holder.imageView.getContext()).clear(holder.imageView);
                    holder.imageView.setImageResource(R.drawable.ic_person);
                }

                // The attached picture is hidden when absent, so a recycled row does not show the
                // picture of an earlier entry.
                if (userFeed.getUrl() != null) {
                    holder.url.setVisibility(View.VISIBLE);
                    GlideApp.with(holder.url.getContext()).load(userFeed.getUrl()).into(holder.url);
                } else {
                    holder.url.setVisibility(View.GONE);
                }

                holder.nama.setText(userFeed.getNama());
                // PrettyTime gives the time relative to now in the device language; for example, a
                // post made five minutes ago reads as "5 minutes ago".
                PrettyTime pretty = new PrettyTime(Locale.getDefault());
                String time = pretty.format(userFeed.getTimestamp().toDate());
                holder.waktu.setText(time);
                holder.aktivitas.setText(userFeed.getAktivitas());
                holder.komentar.setText(userFeed.getKomentar());

                // userFeed is final, so each listener captures its own row's entry, and every bind
                // replaces the listener left on a recycled card.
                holder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToSource(userFeed);
                    }
                });

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent visitIntent = new Intent(getActivity(), ProfileActivity.class);
                        // ProfileActivity receives the poster's id under the "uid" extra.
                        visitIntent.putExtra("uid", userFeed.getUid());
                        startActivity(visitIntent);
                    }
                });
            }
        };
        rvFeed.setAdapter(adapter);
        // Begins loading pages from the query into rvFeed.
        adapter.startListening();
        adapter.notifyDataSetChanged();
        // A refresh reloads from the first page and redraws. The spinner is cleared at once, not
        // when data arrives.
        userFeedSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.refresh();
                adapter.notifyDataSetChanged();
                userFeedSwipe.setRefreshing(false);
            }
        });
    }

    /**
     * feedId chooses the screen to open, and aktivitasId is passed to it as the item to show. An
     * entry missing either value, or with a feedId other than "negara" or "jadwal", does nothing
     * when tapped.
     */
    private void goToSource(UserFeed userFeed) {
        Log.d(TAG, "goToSource: " + userFeed.getTimestamp());
        if (userFeed.getAktivitasId() != null && userFeed.getFeedId() != null) {
            Log.d(TAG, "goToSource: " + userFeed.getFeedId());
            Log.d(TAG, "goToSource: " + userFeed.getAktivitasId());

            // feedId can equal only one of the two strings, so at most one screen opens per tap.
            if (userFeed.getFeedId().equals("negara")) {
                Log.d(TAG, "goToSource: masuk negara");
                Intent negara = new Intent(getActivity(), DukunganNegaraActivity.class);
                negara.putExtra("key_negara_id", userFeed.getAktivitasId());
                startActivity(negara);
            }
            if (userFeed.getFeedId().equals("jadwal")) {
                Log.d(TAG, "goToSource: masuk jadwal");
                Intent jadwal = new Intent(getActivity(), JadwalDetailActivity.class);
                jadwal.putExtra("jadwalId", userFeed.getAktivitasId());
                startActivity(jadwal);
            }
        }
    }

    /**
     * LinearLayoutManager lays the feed out as a vertical list.
     */
    private void init() {
        rvFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        db = FirebaseFirestore.getInstance();
    }

    /**
     * Holds one row's views. It is an inner class, so each holder belongs to a fragment instance,
     * and ButterKnife.bind in its constructor fills the fields.
     */
    public class FeedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.url)
        ImageView url;
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.nama)
        TextView nama;
        @BindView(R.id.waktu)
        TextView waktu;
        @BindView(R.id.aktivitas)
        TextView aktivitas;
        @BindView(R.id.komentar)
        TextView komentar;

        FeedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
