/*
 * Data class for a news or video item that Firestore fills by property name and that is passed
 * between screens as a Parcelable. writeToParcel writes the eight strings in a fixed order, and
 * the private Parcel constructor reads them back in that same order. CREATOR is what Android uses
 * to rebuild the object from an intent extra.
 */
package summ362.com.wcrus2018.newsvideo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One "news_video" document. type is "article" or a video. Parcelable, passed as extra "model".
 */
public class NewsVideo implements Parcelable {

    private String title, heading, desc, source_name, source_link, url, thumb, type;

    public NewsVideo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. The parcel holds no names, so swapping two
     * lines would swap the fields without any error.
     */
    private NewsVideo(Parcel in) {
        title = in.readString();
        heading = in.readString();
        desc = in.readString();
        source_name = in.readString();
        source_link = in.readString();
        url = in.readString();
        thumb = in.readString();
        type = in.readString();
    }

    /**
     * Android finds this through the public static field named CREATOR, so renaming it breaks
     * unparceling.
     */
    public static final Creator<NewsVideo> CREATOR = new Creator<NewsVideo>() {
        @Override
        public NewsVideo createFromParcel(Parcel in) {
            return new NewsVideo(in);
        }

        @Override
        public NewsVideo[] newArray(int size) {
            return new NewsVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back as null, so missing fields survive
        // the trip.
        dest.writeString(title);
        dest.writeString(heading);
        dest.writeString(desc);
        dest.writeString(source_name);
        dest.writeString(source_link);
        dest.writeString(url);
        dest.writeString(thumb);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSource_link() {
        return source_link;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
