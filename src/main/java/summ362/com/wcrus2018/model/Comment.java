/*
 * Data class that Firestore maps to and from comment documents by matching getter and setter names
 * to field names. The four-argument constructor fills in the author and the text. url and
 * timestamp stay null, and because timestamp carries @ServerTimestamp, a null value is replaced by
 * the server's write time.
 */
package summ362.com.wcrus2018.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ServerTimestamp;

/**
 * A comment under jadwal/{id}/comments.
 */
public class Comment {

    private String uid;
    private String nama;
    private String katakata;
    private String face;
    private String url;
    @ServerTimestamp
    private Timestamp timestamp;

    /**
     * Firestore's toObject needs this no-argument constructor to create an instance before calling
     * the setters.
     */
    public Comment() {
    }

    /**
     * url is not set here and must be filled through setUrl if needed.
     */
    public Comment(String uid, String nama, String katakata, String face) {
        this.uid = uid;
        this.nama = nama;
        this.katakata = katakata;
        this.face = face;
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

    public String getKatakata() {
        return katakata;
    }

    public void setKatakata(String katakata) {
        this.katakata = katakata;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
