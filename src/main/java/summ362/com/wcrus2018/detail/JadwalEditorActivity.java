/*
 * Activity with a form for one jadwal document that, when ok is tapped, writes it to the Firestore
 * collection jadwal under the id typed into snapshotId. The text fields supply grup, the two
 * names, the two negara ids, ronde and tanggal. gola, golb and timyangmenang start as "-", status
 * starts as "2", both vote counts start at 1 and hide starts at false. Views are bound and the
 * database handle is set in onCreate, which must run before setOk.
 */
package summ362.com.wcrus2018.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.model.Jadwal;

public class JadwalEditorActivity extends AppCompatActivity {

  private static final String TAG = "wcapp";
  private FirebaseFirestore db;

  @BindView(R.id.snapshotId) TextView snapshotId;
  @BindView(R.id.grup) TextView grup;
  @BindView(R.id.ida) TextView ida;
  @BindView(R.id.namaa) TextView namaa;
  @BindView(R.id.idb) TextView idb;
  @BindView(R.id.namab) TextView namab;
  @BindView(R.id.ronde) TextView ronde;
  @BindView(R.id.tanggal) TextView tanggal;
  @BindView(R.id.ok) Button ok;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jadwal_editor);
    ButterKnife.bind(this);
    db = FirebaseFirestore.getInstance();
  }

  @OnClick(R.id.ok)
  public void setOk(View view) {
    Jadwal jadwal = new Jadwal();
    jadwal.setGola("-");
    jadwal.setGolb("-");
    jadwal.setVotea(1);
    jadwal.setVoteb(1);
    jadwal.setTimyangmenang("-");
    jadwal.setStatus("2");
    jadwal.setGrup(grup.getText().toString());
    jadwal.setNamaa(namaa.getText().toString());
    jadwal.setNamab(namab.getText().toString());
    jadwal.setNegaraa(ida.getText().toString());
    jadwal.setNegarab(idb.getText().toString());
    jadwal.setRonde(ronde.getText().toString());
    // The date text must match "dd-MM-yyyy HH:mm", else nothing is written, and is read in the
    // device's default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    Date tanggl = null;
    try {
      tanggl = sdf.parse(tanggal.getText().toString());
    } catch (ParseException e) {
      e.printStackTrace();
      Toast.makeText(this, "Tanggal harus dd-MM-yyyy HH:mm", Toast.LENGTH_SHORT).show();
      return;
    }
    // Execution reaches this point only after a successful parse, so tanggl is non-null. The
    // Timestamp stores the parsed instant itself, so readers in other time zones see the same
    // moment.
    Timestamp t = new Timestamp(tanggl);
    jadwal.setTanggal(t);

    // These keys become the document's fields. set below replaces the whole document, so any
    // votes, scores or other fields already stored under this id are overwritten with these
    // starting values.
    Map<String, Object> jadwalMap = new HashMap<>();
    jadwalMap.put("gola", "-");
    jadwalMap.put("golb", "-");
    jadwalMap.put("grup", grup.getText().toString());
    jadwalMap.put("namaa", namaa.getText().toString());
    jadwalMap.put("namab", namab.getText().toString());
    jadwalMap.put("negaraa", ida.getText().toString());
    jadwalMap.put("negarab", idb.getText().toString());
    jadwalMap.put("ronde", ronde.getText().toString());
    jadwalMap.put("status", "2");
    jadwalMap.put("tanggal", t);
    jadwalMap.put("timyangmenang", "-");
    jadwalMap.put("votea", 1);
    jadwalMap.put("voteb", 1);
    jadwalMap.put("hide", false);

    final String id = snapshotId.getText().toString();
    // An empty id skips the write without telling the user. A non-empty id is used as typed, which
    // creates the document if it is absent or replaces it if it exists.
    if (!id.isEmpty()) {
      db.collection("jadwal").document(id).set(jadwalMap).addOnSuccessListener(
          new OnSuccessListener<Void>() {
            @Override public void onSuccess(Void aVoid) {

            }
          }).addOnFailureListener(new OnFailureListener() {
        @Override public void onFailure(@NonNull Exception e) {

        }
      });
    }

  }
}
