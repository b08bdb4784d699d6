/*
 * Pairs a list of CustomBookBean with a separate size count. Neither setter updates the other, so
 * size matches the list only if the caller keeps the two in step.
 */
package io.legado.app.data.bean;

import java.util.List;

/**
 * 书籍列表数据bean
 */
public class CustomBookBeanList {
    private int size;
    private List<CustomBookBean> customBookBeanList;

    public CustomBookBeanList() {
    }

    /**
     * Stores the given list reference without copying it, so later changes to that list show
     * through the getter.
     */
    public CustomBookBeanList(int size, List<CustomBookBean> customBookBeanList) {
        this.size = size;
        this.customBookBeanList = customBookBeanList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<CustomBookBean> getCustomBookBeanList() {
        return customBookBeanList;
    }

    public void setCustomBookBeanList(List<CustomBookBean> customBookBeanList) {
        this.customBookBeanList = customBookBeanList;
    }
}
