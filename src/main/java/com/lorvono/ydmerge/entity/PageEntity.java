package com.lorvono.ydmerge.entity;

import java.io.Serializable;

/**
 * Paging block of a list reply ("page"): how many pages and results the whole list has.
 */
public class PageEntity implements Serializable {
    public int totalPageSize;
    public int totalResultSize;

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }
}
