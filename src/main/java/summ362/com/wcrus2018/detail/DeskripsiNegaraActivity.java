/*
 * Screen that shows one negara document from Firestore. onCreate inflates the layout, binds the
 * text views with ButterKnife, reads the document id from the launching intent's extras and starts
 * an asynchronous fetch of negara/<id>. When the fetch succeeds and the document exists, it is
 * converted into a Negara and onNegaraLoaded copies its fields into the views. In every other case
 * nothing is shown.
 */
package summ362.com.wcrus2018.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import summ362.com.wcrus2018.R;
import summ362.com.wcrus2018.model.Negara;

public class DeskripsiNegaraActivity extends AppCompatActivity {

    /**
     * Intent extra key that carries the Firestore document id of the negara to show; callers must
     * supply it.
     */
    public static final String KEY_NEGARA_ID = "key_negara_id";

    @BindView(R.id.negara)
    TextView tvNegara;

    @BindView(R.id.fifarank)
    TextView fifarank;

    @BindView(R.id.first)
    TextView first;

    @BindView(R.id.semi)
    TextView semi;

    @BindView(R.id.finale)
    TextView finale;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.pelatih)
    TextView pelatih;

    @BindView(R.id.bintang)
    TextView bintang;

    @BindView(R.id.deskripsi)
    TextView deskripsi;

    private String negaraId;
    private DocumentReference negaraRef;
    private FirebaseFirestore db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskripsi_negara);
        // Binding must come after setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        db = FirebaseFirestore.getInstance();

        // Get negara ID from extras
        negaraId = getIntent().getExtras().getString(KEY_NEGARA_ID);
        // A missing id is rejected at once rather than being used to build a document path.
        if (negaraId == null) {
            throw new IllegalArgumentException("Must pass extra" + KEY_NEGARA_ID);
        }

        // Get reference to the negara
        negaraRef = db.collection("negara").document(negaraId);

        // The listener runs later, when the fetch completes. A failed task, a null result or a
        // missing document is silently ignored, so the views keep whatever the layout gave them.
        negaraRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    if (document != null && document.exists()) {
                        Negara negara =  document.toObject(Negara.class);
                        onNegaraLoaded(negara);
                    }
                }
            }
        });



    }

    /**
     * Writes each Negara value into its view. Every value except the name goes through
     * String.valueOf, so a null object value appears as the text "null".
     */
    private void onNegaraLoaded(Negara negara) {
        tvNegara.setText(negara.getNama());
        fifarank.setText(String.valueOf(negara.getRank()));
        first.setText(String.valueOf(negara.getFirststage()));
        semi.setText(String.valueOf(negara.getSemifinal()));
        finale.setText(String.valueOf(negara.getFinals()));
        title.setText(String.valueOf(negara.getTitle()));
        pelatih.setText(String.valueOf(negara.getCoach()));
        bintang.setText(String.valueOf(negara.getThestar()));
        deskripsi.setText(String.valueOf(negara.getDesc()));

    }
}
