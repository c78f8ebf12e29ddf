/*
 * Data class for a report document: who reported (fromId, from) and what was reported (contentId,
 * content), all stored as plain strings. Only the no-argument constructor and setters exist, so
 * Firestore and callers fill it field by field. No timestamp is recorded.
 */
package summ362.com.wcrus2018.model;

/**
 * A report of a comment, in the "report" collection.
 */
public class UserReport {

    private String fromId;
    private String from;
    private String contentId;
    private String content;

    public UserReport() {
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
