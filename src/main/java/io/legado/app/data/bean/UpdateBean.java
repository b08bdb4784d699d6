/*
 * Carries update information as a plain bean: a URL, a title and detail text, a force flag, a
 * version number and a forceDiff value, plus four lz-prefixed strings. Getters return exactly what
 * was set, with no parsing or checks.
 */
package io.legado.app.data.bean;

/**
 * 更新的bean
 */
public class UpdateBean {
    private String url;
    private String title;
    private String detail;
    /**
     * force, lastVersion and forceDiff are boxed types, so they stay null when never set. Using
     * them as a boolean, int or long without a null check throws NullPointerException on unboxing.
     */
    private Boolean force;
    private Integer lastVersion;
    private Long forceDiff;

    /**
     * The four lz strings are stored as given, and no other method in this class reads them.
     */
    private String lzsurl;
    private String lzurl;
    private String lzk;
    private String lzt;


    public Integer getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(Integer lastVersion) {
        this.lastVersion = lastVersion;
    }

    public Long getForceDiff() {
        return forceDiff;
    }

    public void setForceDiff(Long forceDiff) {
        this.forceDiff = forceDiff;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Boolean getForce() {
        return force;
    }

    public void setForce(Boolean force) {
        this.force = force;
    }

    public String getLzsurl() {
        return lzsurl;
    }

    public void setLzsurl(String lzsurl) {
        this.lzsurl = lzsurl;
    }

    public String getLzurl() {
        return lzurl;
    }

    public void setLzurl(String lzurl) {
        this.lzurl = lzurl;
    }

    public String getLzk() {
        return lzk;
    }

    public void setLzk(String lzk) {
        this.lzk = lzk;
    }

    public String getLzt() {
        return lzt;
    }

    public void setLzt(String lzt) {
        this.lzt = lzt;
    }
}
