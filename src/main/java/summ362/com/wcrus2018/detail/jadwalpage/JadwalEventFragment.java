/*
 * Lists the events of one jadwal document live from Firestore, ordered by their sort field.
 * onCreate reads jadwalId from the arguments, and getList builds an adapter whose rows use one
 * layout for home events and another for away events. onCreateView attaches the adapter and starts
 * listening until onDestroyView. After each data change the adapter swaps between the list and the
 * no_event placeholder.
 */
package summ362.com.wcrus2018.detail.jadwalpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.admin.model.Event;

public class JadwalEventFragment extends Fragment {

    private RecyclerView recyclerView;
    private static final String TAG = "JadwalPage";
    private View rootView;
    private String jadwalId;
    private FirebaseFirestore db;
    private FirestoreRecyclerAdapter<Event, EventHolder> adapter;
    private LinearLayout noEvent;

    public JadwalEventFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; without one getArguments() returns null and this throws.
        jadwalId = getArguments().getString("jadwalId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_jadwal_event, container, false);

        Log.d(TAG, "onCreateView: " + jadwalId);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        noEvent = rootView.findViewById(R.id.no_event);
        // Must run after noEvent is found, since onDataChanged in the adapter toggles it.
        getList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.startListening();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.stopListening();
    }

    private void getList() {
        db = FirebaseFirestore.getInstance();
        // Events are read from jadwal/{jadwalId}/event in ascending order of the sort field.
        Query query = db.collection("jadwal").document(jadwalId)
                .collection("event").orderBy("sort");
        FirestoreRecyclerOptions<Event> options = new FirestoreRecyclerOptions.Builder<Event>()
                .setQuery(query, Event.class).build();
        adapter = new FirestoreRecyclerAdapter<Event, EventHolder>(options) {
            @NonNull
            @Override
            public EventHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View itemView = null;
                // View type 0, from getItemViewType, means a home event and takes the
                // item_jadwal_event_h layout; any other type takes item_jadwal_event_a.
                if (i == 0) {
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_jadwal_event_h, viewGroup, false);
                }else {
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.item_jadwal_event_a, viewGroup, false);
                }
                return new EventHolder(itemView);
            }

            @Override
            protected void onBindViewHolder(@NonNull EventHolder holder, int position, @NonNull Event model) {
                holder.pemain.setText(model.getPlayer());
                holder.event.setText(model.getEvent());
                // Adds a double quote after the time as the minute mark, e.g. a time of 45 shows
                // as 45".
                holder.menit.setText(String.format("%s\"", model.getTime()));
            }

            @Override
            public int getItemViewType(int position) {
                // Only a homeAway value of exactly "h" counts as home (type 0); any other non-null
                // value, such as "a", gives type 1, and a null value makes equals throw.
                if(getItem(position).getHomeAway().equals("h")){
                    return 0;
                }else {
                    return 1;
                }
            }

            @Override
            public void onDataChanged() {
                super.onDataChanged();
                // With no events the list is hidden and the no_event placeholder shows; any event
                // reverses this.
                if (getItemCount() == 0){
                    recyclerView.setVisibility(View.GONE);
                    noEvent.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noEvent.setVisibility(View.GONE);
                }
            }
        };

    }

    public class EventHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pemain)
        TextView pemain;
        @BindView(R.id.menit)
        TextView menit;
        @BindView(R.id.event)
        TextView event;

        public EventHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
