/*
 * Holds its data as a plain list of NewsDetail items.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * 7*24快讯
 */
public class NewsFlashBean extends BaseRespone{

        public List<NewsDetail> data;

}
