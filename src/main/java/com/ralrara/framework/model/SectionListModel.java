/*
 * Wraps a list of SectionModel entries, each of which is itself a BaseRespone and a list item.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * describe:资讯栏目
 */
public class SectionListModel extends BaseRespone {

    List<SectionModel> data;

    public List<SectionModel> getData() {
        return data;
    }

    public void setData(List<SectionModel> data) {
        this.data = data;
    }
}
