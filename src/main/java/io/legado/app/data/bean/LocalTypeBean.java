/*
 * Mutable holder of one listed book, with a getter and a setter per field. Its eight field names
 * and types match those of SearchBook one for one, so a book can move between the two by copying
 * each value across. Text fields start as null.
 */
package io.legado.app.data.bean;

/**
 * A book of a category's built-in list (assets extraData/<major>.json, f_<major>.json).
 */
public class LocalTypeBean {
    private String name;
    private String author;
    private String bookUrl;
    private String latestChapterTitle;
    private String coverUrl;
    private String intro;
    /**
     * A primitive, so it reads 0 rather than null when the data gives no time.
     */
    private long time;
    private String kind;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getBookUrl() { return bookUrl; }
    public void setBookUrl(String bookUrl) { this.bookUrl = bookUrl; }
    public String getLatestChapterTitle() { return latestChapterTitle; }
    public void setLatestChapterTitle(String latestChapterTitle) { this.latestChapterTitle = latestChapterTitle; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getKind() { return kind; }
    public void setKind(String kind) { this.kind = kind; }
}
