package summ362.com.wcrus2018.model;

/**
 * A user's vote for team "a" or "b" under jadwal/{id}/votes.
 */
public class Vote {

    private String uid;
    private String tim;

    public Vote() {
    }

    public Vote(String uid, String tim) {
        this.uid = uid;
        this.tim = tim;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTim() {
        return tim;
    }

    public void setTim(String tim) {
        this.tim = tim;
    }
}
