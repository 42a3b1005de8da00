/*
 * Immutable city entry: both values are fixed by the constructor and there are no setters.
 */
package com.elvotor.fuaidai.bean;

/**
 * 城市：名称和拼音（拼音位置也放分组代码 "0" 定位、"1" 热门、"2" 全部）
 */
public final class CityItem {
    private String name;
    private String pinyin;

    public CityItem(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public final String getName() {
        return name;
    }

    public final String getPinyin() {
        return pinyin;
    }
}
