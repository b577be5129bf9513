/*
 * Response whose data holds a list of channel items plus a first list of news entries; each
 * channel item can build a ChannelEntity for the channel list.
 */
package com.ralrara.framework.model;

import com.ralrara.framework.widgit.channel.ChannelEntity;

import java.util.List;

/**
 * News泛指频道类的新闻应该放到该类下
 */
public class News extends BaseRespone {

    public DATA data;

    public static class DATA {
        public List<NewsItem> arr;
        public List<NewsDetail> first;
        public static class NewsItem implements ChannelEntity.ChannelEntityCreater {
            public String categoryIcon;
            public int categoryId;
            public String categoryName;
            public int categoryType;
            public int orderNumber;
            public String url;

            public List<NewsDetail> newsLst;

            @Override
            public ChannelEntity createChannelEntity() {
                ChannelEntity channelEntity=new ChannelEntity();
                channelEntity.setFixed(categoryId==1);
                channelEntity.setName(categoryName);
                channelEntity.setCategoryId(categoryId);
                channelEntity.setCategoryType(categoryType);
                return channelEntity;
            }
        }

    }
}
