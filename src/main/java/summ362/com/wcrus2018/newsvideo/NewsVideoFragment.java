/*
 * Shows the news_video collection from Firestore as a three-column grid, newest first by
 * timestamp, paged ten documents at a time. Each cell shows a title and a thumbnail, with a play
 * icon on anything that is not an article. Tapping a thumbnail shows an interstitial ad when one
 * has loaded, and otherwise opens NewsDetailActivity at once, handing over the item and animating
 * the thumbnail into the detail header. onAttach must run before onCreateView, because the cached
 * activity is used to build the interstitial and to launch the detail screen.
 */
package summ362.com.wcrus2018.newsvideo;

import android.app.Activity;
import android.arch.paging.PagedList;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;

public class NewsVideoFragment extends Fragment {


    @BindView(R.id.rvNewsVideos)
    RecyclerView rvNewsVideos;
    @BindView(R.id.adView)
    AdView mAdView;
    private FirebaseFirestore db;
    private Activity activity;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because onCreateView and goToDetail use it as the context for the ad and the
        // transition.
        activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_video, container, false);
        ButterKnife.bind(this, view);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loaded once each time the view is created; iklanDulu checks isLoaded before showing it.
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_dukungan_id_live));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        rvNewsVideos.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        db = FirebaseFirestore.getInstance();
        getList();
        return view;
    }

    private void getList() {
        Query query = db.collection("news_video").orderBy("timestamp", Query.Direction.DESCENDING);

        // Pages of 10: the first load asks for 10 items, and the next page is fetched once
        // scrolling comes within 10 items of the end of what is loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setInitialLoadSizeHint(10)
                .setPrefetchDistance(10)
                .setPageSize(10)
                .build();

        // With the view's lifecycle owner, the adapter also starts and stops listening as the
        // fragment starts and stops, and is let go when this view is destroyed.
        FirestorePagingOptions<NewsVideo> options = new FirestorePagingOptions.Builder<NewsVideo>()
                .setLifecycleOwner(getViewLifecycleOwner())
                .setQuery(query, config, NewsVideo.class)
                .build();

        FirestorePagingAdapter<NewsVideo, NewsVideoHolder> adapter = new FirestorePagingAdapter<NewsVideo, NewsVideoHolder>(options) {
            @NonNull
            @Override
            public NewsVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_news_video, parent, false);
                return new NewsVideoHolder(view);
            }

            @Override
            protected void onBindViewHolder(@NonNull final NewsVideoHolder holder, int position, @NonNull final NewsVideo model) {

                holder.newsTitle.setText(model.getTitle());
                final String type = model.getType();
                // Only "article" hides the play icon; every other type shows it, matching the
                // video path in NewsDetailActivity.
                if (type.equals("article")) {
                    holder.playIcon.setVisibility(View.GONE);
                } else {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }

                GlideApp.with(holder.newsThumb.getContext()).load(model.getThumb()).into(holder.newsThumb);

                holder.newsThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The position is read at click time rather than captured at bind time,
                        // since items can move after binding. The id comes from the item at that
                        // position, while the model passed on is the one bound here.
                        final int adapterPosition = holder.getAdapterPosition();
                        final String id = getItem(adapterPosition).getId();
                        iklanDulu(v, type, id, model);
                    }
                });
            }
        };

        rvNewsVideos.setAdapter(adapter);
        adapter.startListening();
    }

    /**
     * When an interstitial is ready, it is shown first and the detail screen opens only after the
     * user closes it; otherwise the detail screen opens straight away.
     */
    private void iklanDulu(final View v, final String type, final String id, final NewsVideo model) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    goToDetail(v, type, id, model);
                }
            });
        } else {
            goToDetail(v, type, id, model);
        }
    }

    /**
     * Sends the document id and the parcelable model as the "id" and "model" extras. v is the
     * tapped thumbnail, so findViewById returns that same view, and it becomes the shared element
     * whose name matches the detail screen's collapsing toolbar.
     */
    public void goToDetail(View v, String type, String id, NewsVideo model) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("model", model);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                new Pair<View, String>(v.findViewById(R.id.newsThumb), NewsDetailActivity.IMAGEVIEW_NEWS_DETAIL)
        );
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Holds one grid cell; its constructor binds the title, thumbnail and play icon fields from
     * the item view.
     */
    class NewsVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newsTitle)
        TextView newsTitle;
        @BindView(R.id.newsThumb)
        ImageView newsThumb;
        @BindView(R.id.play_icon)
        ImageView playIcon;

        NewsVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
