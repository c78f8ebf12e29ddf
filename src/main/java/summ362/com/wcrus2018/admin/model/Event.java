package summ362.com.wcrus2018.admin.model;

import com.google.gson.annotations.SerializedName;

/**
 * One event of a match (goal, card, ...), as the live-score API sends it and as it is stored in
 * jadwal/{id}/event. homeAway is "h" or "a".
 */
public class Event {

    private String player;
    private String time;
    private String event;
    @SerializedName("home_away")
    private String homeAway;
    private int sort;

    public Event() {
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getHomeAway() {
        return homeAway;
    }

    public void setHomeAway(String homeAway) {
        this.homeAway = homeAway;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
