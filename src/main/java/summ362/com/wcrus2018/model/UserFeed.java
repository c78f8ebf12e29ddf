/*
 * Data class for feed entries that Firestore maps by property name. ProfileActivity filters these
 * entries by uid, orders them by timestamp and titles its screen with nama. Only the no-argument
 * constructor exists, so writers fill an entry through its setters.
 */
package summ362.com.wcrus2018.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ServerTimestamp;

/**
 * An entry of the "feed" collection; feedId is "negara" or "jadwal".
 */
public class UserFeed {

    private String aktivitas;
    private String aktivitasId;
    private String feedId;
    /**
     * The author's name is stored with each entry, and ProfileActivity reads the first entry's
     * name as its title.
     */
    private String nama;
    private String komentar;
    private String face;
    private String uid;
    private String url;
    /**
     * When the entry is written with this null, the server fills in the time. ProfileActivity
     * sorts on this field, newest first.
     */
    @ServerTimestamp
    private Timestamp timestamp;

    public UserFeed() {
    }

    public String getAktivitas() {
        return aktivitas;
    }

    public void setAktivitas(String aktivitas) {
        this.aktivitas = aktivitas;
    }

    public String getAktivitasId() {
        return aktivitasId;
    }

    public void setAktivitasId(String aktivitasId) {
        this.aktivitasId = aktivitasId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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
