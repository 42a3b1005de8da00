/*
 * Plain holder for one tab: index and key can only be set, and only the tab label can be read
 * back.
 */
package com.elvotor.fuaidai.bean;

/**
 * 资讯栏目
 */
public final class TabItem {
    private int index;
    private String tab;
    private String key;

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getTab() {
        return tab;
    }

    public final void setTab(String tab) {
        this.tab = tab;
    }

    public final void setKey(String key) {
        this.key = key;
    }
}
