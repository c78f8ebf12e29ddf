/*
 * Shows the match schedule as a live Firestore list. The query keeps documents whose hide field is
 * false, ordered by tanggal ascending, and a FirestoreRecyclerAdapter binds each Jadwal to a
 * JadwalHolder row. A row shows both flags and names, the goal texts, the date with time and the
 * group. Tapping a row passes its document id to JadwalDetailActivity. getDate and getTime are
 * static and format a Timestamp with the shared Indonesian locale.
 */
package summ362.com.wcrus2018.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.text.SimpleDateFormat;
import java.util.Locale;

import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.detail.JadwalDetailActivity;
import summ362.com.wcrus2018.model.Jadwal;

/**
 * The schedule tab: every match not hidden, by date. A row opens the match screen.
 */
public class JadwalFragment extends Fragment {

    /**
     * Language code "in" with country ID yields Indonesian day and month names such as "Kam" and
     * "Jun".
     */
    private static final Locale INDONESIA = new Locale("in", "ID");

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jadwal, container, false);
        RecyclerView rvJadwal = view.findViewById(R.id.rvJadwal);
        rvJadwal.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Documents with hide true, or with no hide field, are left out, because the equality
        // filter matches only a stored false. Firestore needs a composite index to combine this
        // filter with orderBy on another field.
        Query query = FirebaseFirestore.getInstance().collection("jadwal")
                .whereEqualTo("hide", false).orderBy("tanggal");
        FirestoreRecyclerOptions<Jadwal> options = new FirestoreRecyclerOptions.Builder<Jadwal>()
                .setQuery(query, Jadwal.class).build();
        // After startListening, the adapter keeps the rows in step with the query, inserting,
        // moving and removing them as documents change.
        FirestoreRecyclerAdapter<Jadwal, JadwalHolder> adapter = new FirestoreRecyclerAdapter<Jadwal, JadwalHolder>(options) {
            @NonNull
            @Override
            public JadwalHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new JadwalHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_jadwal, viewGroup, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull JadwalHolder holder, int position, @NonNull Jadwal jadwal) {
                // Flags are drawables named after the country ids; a missing one leaves the view empty.
                int flagA = getResources().getIdentifier(jadwal.getNegaraa(), "drawable", getActivity().getPackageName());
                if (flagA != 0) holder.flagA.setImageResource(flagA);
                int flagB = getResources().getIdentifier(jadwal.getNegarab(), "drawable", getActivity().getPackageName());
                if (flagB != 0) holder.flagB.setImageResource(flagB);

                // Goal fields are strings, so a placeholder such as "-" is shown as it is before a
                // score exists.
                holder.namaA.setText(jadwal.getNamaa());
                holder.namaB.setText(jadwal.getNamab());
                holder.golA.setText(jadwal.getGola());
                holder.golB.setText(jadwal.getGolb());
                // Both halves format the same Timestamp in the device time zone, for example "Kam,
                // 14 Jun 2018 22:00".
                holder.tanggal.setText(String.format("%s %s", getDate(jadwal.getTanggal()), getTime(jadwal.getTanggal())));
                // A group match shows, for example, "Grup A". A match with no grup sets an empty
                // label, which also clears text left over from a recycled row.
                holder.grup.setText(jadwal.getGrup() != null ? String.format("Grup %s", jadwal.getGrup()) : "");

                // The id is read at bind time and captured for the click, so a tap opens the
                // document that filled this row.
                final String jadwalId = getSnapshots().getSnapshot(position).getId();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), JadwalDetailActivity.class);
                        intent.putExtra("jadwalId", jadwalId);
                        startActivity(intent);
                    }
                });
            }
        };
        rvJadwal.setAdapter(adapter);
        // Listening starts as soon as the view is built, and the rows fill in when the first
        // snapshot arrives.
        adapter.startListening();
        return view;
    }

    /**
     * Match day, e.g. "Kam, 14 Jun 2018".
     */
    public static String getDate(Timestamp timestamp) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which holds
        // mutable state, is shared.
        return new SimpleDateFormat("EEE, dd MMM yyyy", INDONESIA).format(timestamp.toDate());
    }

    /**
     * Kick-off time, e.g. "22:00".
     */
    public static String getTime(Timestamp timestamp) {
        return new SimpleDateFormat("HH:mm", INDONESIA).format(timestamp.toDate());
    }

    /**
     * Looks up the row's views once, so binding only sets values.
     */
    static class JadwalHolder extends RecyclerView.ViewHolder {
        ImageView flagA, flagB;
        TextView namaA, namaB, golA, golB, tanggal, grup;

        JadwalHolder(View itemView) {
            super(itemView);
            flagA = itemView.findViewById(R.id.flagA);
            flagB = itemView.findViewById(R.id.flagB);
            namaA = itemView.findViewById(R.id.namaA);
            namaB = itemView.findViewById(R.id.namaB);
            golA = itemView.findViewById(R.id.golA);
            golB = itemView.findViewById(R.id.golB);
            tanggal = itemView.findViewById(R.id.tanggal);
            grup = itemView.findViewById(R.id.grup);
        }
    }
}
