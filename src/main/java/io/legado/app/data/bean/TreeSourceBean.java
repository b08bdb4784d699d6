/*
 * Holds one group's name, whether the group is expanded or selected, and the book sources in that
 * group, all as plain settable fields.
 */
package io.legado.app.data.bean;

import io.legado.app.data.entities.BookSource;

import java.util.List;

/**
 * 可扩展的树状的bean
 */
public class TreeSourceBean {
    //源的类
    private String groups;

    //是否展开
    private boolean isExpand;

    //是否选中
    private boolean isSelect;

    //类中所有的源
    private List<BookSource> bookSourceList;

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Selecting or expanding changes only the flag, and the sources in bookSourceList are left as
     * they are. Both flags start as false.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public List<BookSource> getBookSourceList() {
        return bookSourceList;
    }

    /**
     * Keeps the given list by reference, so edits made through the getter change this bean's
     * sources.
     */
    public void setBookSourceList(List<BookSource> bookSourceList) {
        this.bookSourceList = bookSourceList;
    }
}
