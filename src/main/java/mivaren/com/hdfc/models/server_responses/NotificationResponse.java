/*
 * Parses a notifications response: ResponseDto's common fields plus a Data list of entries, each
 * with a title, body, image path and notification date, all as Strings.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class NotificationResponse extends ResponseDto {
    /**
     * This is null, not an empty list, when the JSON has no Data key or a null value, so callers
     * must check it before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<NotificationData> data;

    public List<NotificationData> getData() {
        return data;
    }

    public void setData(List<NotificationData> data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can create each list element on its own; the declared
     * List<NotificationData> element type tells Gson which class to build.
     */
    public static class NotificationData {
        @SerializedName("Title")
        @Expose
        private String title;
        @SerializedName("Body")
        @Expose
        private String body;
        @SerializedName("ImagePath")
        @Expose
        private String imagePath;
        @SerializedName("NotificationDate")
        @Expose
        private String notificationDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getNotificationDate() {
            return notificationDate;
        }

        public void setNotificationDate(String notificationDate) {
            this.notificationDate = notificationDate;
        }
    }
}
