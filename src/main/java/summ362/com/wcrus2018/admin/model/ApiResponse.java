package summ362.com.wcrus2018.admin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * What the live-score endpoints answer: success, an error message when it failed, and data with
 * the list that the endpoint serves (match, event or table).
 */
public class ApiResponse {

    private boolean success;
    private String error;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Match> match;
        private List<ApiEvent> event;
        private List<Map<String, Object>> table;

        public List<Match> getMatch() {
            return match;
        }

        public List<ApiEvent> getEvent() {
            return event;
        }

        public List<Map<String, Object>> getTable() {
            return table;
        }
    }

    public static class Match {
        private String id;
        @SerializedName("home_name")
        private String homeName;
        @SerializedName("away_name")
        private String awayName;
        private String score;

        public String getId() {
            return id;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getAwayName() {
            return awayName;
        }

        /** "2 - 1": home goals, then away goals. */
        public String getScore() {
            return score;
        }
    }

    /** An Event with the API's id, which becomes its document id. */
    public static class ApiEvent extends Event {
        private String id;

        public String getId() {
            return id;
        }
    }
}
