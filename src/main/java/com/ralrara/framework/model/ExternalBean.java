/*
 * Response that places its subject fields at top level beside the base fields, with the subject's
 * news entries in newsLst.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 首页专题
 */
public class ExternalBean extends BaseRespone {
    public int currDate;
    public String description;
    public String imgUrl;
    public int parentId;
    public int status;
    public int subjectId;
    public String subjectName;
    public String vedioUrl;
    public List<NewsDetail> newsLst;
}
