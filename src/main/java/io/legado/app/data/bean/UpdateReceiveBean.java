/*
 * Holds a reply as four nullable fields: a message, a URL, an Integer and a Long time value.
 * Values never set stay null, and unboxing either number without a null check throws
 * NullPointerException.
 */
package io.legado.app.data.bean;

public class UpdateReceiveBean {
    private Integer c;
    private String msg;
    private Long curtime;
    private String url;

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Long getCurtime() {
        return curtime;
    }

    public void setCurtime(Long curtime) {
        this.curtime = curtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
