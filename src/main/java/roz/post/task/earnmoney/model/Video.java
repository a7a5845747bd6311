/*
 * Holds a video's remote url, an optional local file path, a thumbnail and an int type, with plain
 * accessors. Its three constructors differ in which fields they set and in how localUrl starts.
 */
package roz.post.task.earnmoney.model;

public class Video {

    public String thumbnail;
    public String url;
    public String localUrl;

    /**
     * No constructor sets type, so it stays 0 until setType is called.
     */
    public int type;

    public Video() {}

    public String getLocalUrl() {
        return localUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the value just stored, so a caller can assign the type and use it in one expression.
     */
    public int  setType(int type) {
        this.type = type;
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Video(String url, String thumbnail) {
        this.url = url;
        // Set to an empty string rather than left null, whereas the no-argument constructor leaves
        // localUrl null.
        this.localUrl = "";
        this.thumbnail = thumbnail;
    }

    public Video(String url,String localFilePath,String thumbnail) {
        this.url = url;
        this.localUrl = localFilePath;
        this.thumbnail = thumbnail;
    }
}
