/*
 * Data class for one user's entry under a country, read and written by Firestore through its
 * getters and setters. The FirebaseUser constructor copies the uid and display name, and takes the
 * comment, the two role flags and the face string from the caller. url stays null, and the server
 * sets timestamp when the entry is written.
 */
package summ362.com.wcrus2018.model;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.ServerTimestamp;
import com.google.firebase.auth.FirebaseUser;

/**
 * A user's comment and star vote under negara/{id}/commentvoters/{uid}.
 */
public class CommentVoter {

    private String uid;
    private String nama;
    private String komentar;
    private String face;
    private String url;
    /**
     * The comment dialog creates entries with this true and voter false.
     */
    private boolean commentator;
    private boolean voter;
    @ServerTimestamp
    private Timestamp timestamp;

    /**
     * No-argument constructor used by Firestore's toObject.
     */
    public CommentVoter() {
    }

    /**
     * user must not be null, because its uid and display name are read immediately.
     */
    public CommentVoter(FirebaseUser user, String komentar, boolean commentator, boolean voter, String face) {
        this.uid = user.getUid();
        this.nama = user.getDisplayName();
        this.komentar = komentar;
        this.commentator = commentator;
        this.voter = voter;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCommentator() {
        return commentator;
    }

    public void setCommentator(boolean commentator) {
        this.commentator = commentator;
    }

    public boolean isVoter() {
        return voter;
    }

    public void setVoter(boolean voter) {
        this.voter = voter;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
}
