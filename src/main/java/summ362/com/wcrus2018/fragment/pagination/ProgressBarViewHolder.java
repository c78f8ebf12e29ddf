/*
 * Holds the spinner of the loading row, looked up once when the holder is created.
 */
package summ362.com.wcrus2018.fragment.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import summ362.com.wcrus2018.R;

/**
 * The loading row of ItemAdapter (progressbar_item).
 */
public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private, so code in this package can reach the bar directly.
     */
    ProgressBar progressBar;

    public ProgressBarViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressBar);
    }
}
