/*
 * Holds the views of one feed card row for ItemAdapter. ButterKnife.bind in the constructor fills
 * each field from the inflated list_user_feed layout, so the fields can be read as soon as the
 * holder is built.
 */
package summ362.com.wcrus2018.fragment.pagination;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import summ362.com.wcrus2018.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.url)
    ImageView url;
    @BindView(R.id.card)
    CardView card;
    @BindView(R.id.nama)
    TextView nama;
    @BindView(R.id.aktivitas)
    TextView aktivitas;
    @BindView(R.id.komentar)
    TextView komentar;

    public ItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
