/*
 * Backs a RecyclerView with the list passed in, kept by reference, which grows page by page as the
 * user scrolls. A null entry is drawn as a progress row and any other entry as a feed card. The
 * scroll listener calls OnLoadMoreListener when the end comes near and sets isLoading. After that,
 * setIsLoading(false) must be called before another page is requested, and isFullLoaded(true)
 * stops requests once no pages remain. Card taps pass the entry's feedId and komentar to
 * OnFeedSelectedListener.
 */
package summ362.com.wcrus2018.fragment.pagination;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import summ362.com.wcrus2018.GlideApp;
import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.model.UserFeed;

public class ItemAdapter extends RecyclerView.Adapter {
    List<UserFeed> itemList;
    LayoutInflater mLInflater;
    Context context;
    Activity activity;
    /**
     * isLoading holds back further requests until it is cleared. isAllLoaded stops requests for
     * good and hides the progress row.
     */
    boolean isLoading = false;
    boolean isAllLoaded = false;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many rows from the end the next page is requested.
     */
    private int visibleThreshold = 5;
    private static final int ITEM_VIEW = 0;
    private static final int LOADING_VIEW = 1;

    @Override
    public int getItemViewType(int position) {
        // A null slot marks where the loading row goes, so a null placed in the list shows as a
        // spinner.
        return itemList.get(position) != null ? ITEM_VIEW : LOADING_VIEW;
    }

    public void setOnLoadMore(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setIsLoading(boolean loading) {
        this.isLoading = loading;
    }

    public void isFullLoaded(boolean full) {
        this.isAllLoaded = full;
    }

    private OnFeedSelectedListener feedListener;

    public interface OnFeedSelectedListener {
        void OnFeedSelected(String id, String komentar);
    }

    public ItemAdapter(List<UserFeed> itemList, Activity activity, Context context, RecyclerView recyclerView, OnFeedSelectedListener listener) {
        this.feedListener = listener;
        this.itemList = itemList;
        this.activity = activity;
        this.context = context;
        // The inflater comes from the given context and is used for both row layouts.
        this.mLInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The load-more listener is added only for a LinearLayoutManager; with any other layout
        // manager, or none set yet, no loads are triggered.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    totalItemCount = linearLayoutManager.getItemCount();

                    Log.i("isLoading", String.valueOf(isLoading));
                    Log.i("isAllLoaded", String.valueOf(isAllLoaded));
                    Log.i("isLast", String.valueOf(lastVisibleItem));

                    // Ask for the next page once the end of the list is within the threshold
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (!isAllLoaded) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set right after the request, so the scroll events that follow during
                            // the load do not repeat it.
                            isLoading = true;
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == ITEM_VIEW) {
            View view = mLInflater.inflate(R.layout.list_user_feed, viewGroup, false);
            return new ItemViewHolder(view);
        } else if (i == LOADING_VIEW) {
            View view = mLInflater.inflate(R.layout.progressbar_item, viewGroup, false);
            return new ProgressBarViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = viewHolder.getItemViewType();
        // model is null for a loading row, and it is read only in the ITEM_VIEW branch.
        final UserFeed model = itemList.get(i);
        if (viewType == ITEM_VIEW) {
            if (model.getUrl() != null) {
                ((ItemViewHolder) viewHolder).url.setVisibility(View.VISIBLE);
                GlideApp.with(((ItemViewHolder) viewHolder).url.getContext()).load(model.getUrl()).into(((ItemViewHolder) viewHolder).url);
            } else {
                ((ItemViewHolder) viewHolder).url.setVisibility(View.GONE);
            }

            if (model.getFace() != null) {
                GlideApp.with(((ItemViewHolder) viewHolder).imageView.getContext()).load(model.getFace()).into(((ItemViewHolder) viewHolder).imageView);
            }

            ((ItemViewHolder) viewHolder).nama.setText(model.getNama());
            ((ItemViewHolder) viewHolder).aktivitas.setText(model.getAktivitas());
            ((ItemViewHolder) viewHolder).komentar.setText(model.getKomentar());
            ((ItemViewHolder) viewHolder).card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping does nothing when no listener was given to the constructor.
                    if (feedListener != null) {
                        feedListener.OnFeedSelected(model.getFeedId(),
                                model.getKomentar());
                    }
                }
            });

        } else if (viewType == LOADING_VIEW) {
            // The spinner shows only while a page is loading and more pages remain; in every other
            // case it is hidden.
            if (isLoading && !isAllLoaded) {
                ((ProgressBarViewHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
                ((ProgressBarViewHolder) viewHolder).progressBar.setIndeterminate(true);
            } else if (!isLoading || isAllLoaded) {
                ((ProgressBarViewHolder) viewHolder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading slots, since they are entries in the list.
        return itemList.size();
    }

}
