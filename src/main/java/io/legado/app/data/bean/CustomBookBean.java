/*
 * Plain JSON-shaped holder of five optional texts, each reached through a getter and a setter; any
 * field the data leaves out stays null.
 */
package io.legado.app.data.bean;

/**
 * A book of the store pages' lists, as read from the extraData/*.json assets.
 */
public class CustomBookBean {
    private String title;
    private String img;
    private String author;
    /**
     * The grid adapter shows this as the card's tag, and shows the app name in its place when it
     * is null.
     */
    private String tag;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
