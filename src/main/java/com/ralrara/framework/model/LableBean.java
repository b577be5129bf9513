/*
 * Response whose data holds a list of label items, each with its id, name, three int counters and
 * its own list of news entries.
 */
package com.ralrara.framework.model;

import java.util.List;

public class LableBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public List<LableItem> arr;

        public static class LableItem {

            public long id;
            public String lableName;
            public int lableNews;
            public int lablePerson;
            public int lableRel;
            public List<NewsDetail> arrNews;

        }
    }
}
