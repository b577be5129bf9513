/*
 * Holds its data as a plain list of NewsDetail items.
 */
package com.ralrara.framework.model;

import java.util.List;

public class SearchBean extends BaseRespone{

    public List<NewsDetail> data;
}
