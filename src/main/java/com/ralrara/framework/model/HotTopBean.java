/*
 * Response whose data holds a list of subjects; the parentId and subjectId here are longs, while
 * ExternalBean keeps the same-named fields as ints.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

/**
 * 热门主题
 */
public class HotTopBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public ArrayList<Subject> arr;
        public static class Subject {

            public String description;
            public String imgUrl;
            public long parentId;
            public long subjectId;
            public String subjectName;
            public String vedioUrl;
        }
    }
}
