/*
 * Response whose data is one label with the same fields as a LableBean item, declared here as its
 * own type.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LableDetailBean extends BaseRespone {

    public DATA data;

    public static class DATA {

        public long id;
        public String lableName;
        public int lableNews;
        public int lablePerson;
        public int lableRel;
        public List<NewsDetail> arrNews;

    }
}
