package app.zalletix.a15871.view.newrecyclerview.bean;

/**
 * One plain item of the home and found lists: a title and a picture.
 */
public class BaseDataBean {
    private String title;
    private String picUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
