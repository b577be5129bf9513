/*
 * Wraps a list of SectionDetailModel.Data entries. Because data is package-private, code in other
 * packages goes through getData and setData.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * describe:资讯栏目聚合集合列表数据
 */
public class SectionListDetailModel extends BaseRespone {


    List<SectionDetailModel.Data> data;

    public List<SectionDetailModel.Data> getData() {
        return data;
    }

    public void setData(List<SectionDetailModel.Data> data) {
        this.data = data;
    }
}
