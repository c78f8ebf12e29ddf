/*
 * Plain bean that the reply adapter fills from each reply document; the no-argument constructor
 * and get/set pairs let Firestore map uid, nama, komentar and timestamp by name.
 */
package summ362.com.wcrus2018.adapter;

import com.google.firebase.Timestamp;

/**
 * A reply under .../{commentId}/reply/{uid}.
 */
public class UserReplyComment {

    private String uid;
    private String nama;
    private String komentar;
    private Timestamp timestamp;

    /**
     * Firestore's object mapping needs this empty constructor.
     */
    public UserReplyComment() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getKomentar() {
        return komentar;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
