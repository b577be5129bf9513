/*
 * Describes one news item as Gson reads it from JSON, and tells a multi-type list adapter which
 * layout to use for it. getItemType folds the server's newsType codes into a small set of view
 * types, so the adapter's registered layouts must match the values it returns. The nested EXT and
 * Pic types hold extra attributes and per-image groups. Because NewsDetail is Serializable, every
 * object reachable from its fields must be too, or writing it out fails.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsDetail extends BaseRespone implements MultiItemEntity,Serializable {


    /**
     * These view-type values are what getItemType returns. They are not final, so reassigning one
     * changes what getItemType returns, and for 19 to 23 also what it matches against.
     */
    public static int  NEWS_TYPE_TEXT = 1;
    public static int  NEWS_TYPE_SIGN_IMG = 2;
    public static int  NEWS_TYPE_BIT_IMG = 3;
    public static int  NEWS_TYPE_GALLERY = 4;
    public static int  NEWS_TYPE_VIDEO = 5;
    /**
     * 视频一张大图
     */
    public static int  NEWS_TYPE_VIDEO_ONE = 19;
    /**
     * 视频三张小图
     */
    public static int  NEWS_TYPE_VIDEO_TWO = 20;    /**
     * 视频头部视频
     */
    public static int  NEWS_TYPE_VIDEO_HEAD = 21;    /**
     * 视频头部title
     */
    public static int  NEWS_TYPE_VIDEO_TITLE = 22;
    /**
     * 视频banner
     */
    public static int  NEWS_TYPE_VIDEO_BANNER = 23;
    /**
     * Raw type code from the server, mapped by getItemType. It is used unchanged as a view type
     * only for 1 and for 19 to 23.
     */
    public int newsType;
    public String advUrl;
    public String source;
    public List<String> imgUrl;
    public List<Pic> pic;
    public long categoryId;
    public String explain;
    public String categoryIdStr;
    public String categoryName;
    public int newsFlag;
    /**
     * Starts at 0 and, like isShowDivid's true, stays that way when the JSON omits the key,
     * because Gson builds the object through its no-arg constructor.
     */
    public int collectState = 0;
    /** 收藏id */
    public String collectId;
    public List<String> tags;
    public String summary;
    public String newsUrl;
    public EXT ext;
    public long publishTime;
    public boolean isShowDivid=true;
    public String title;
    public long id;
    public long commentNum;
    public boolean isCollect;
    /**
     * Gson maps this hyphenated JSON key onto the underscored field; the other hyphenated keys
     * below work the same way.
     */
    @SerializedName("video-pic-share")
    public String video_pic_share;
    /** 视频图片类型 */
    @SerializedName("video-pic-type")
    public int video_pic_type;
    /**
     * 图片集的总数
     */
    @SerializedName("pic-num")
    public int pic_num;
    /**
     * 视频播放时长
     */
    @SerializedName("play-time")
    public String play_time;
    public String courseId;


    /**
     * Maps newsType to a view type. 1 gives 1; 4 or 7 give 5; 9 or 10 give 3; 6 gives 4; 19 to 23
     * pass through unchanged; anything else, including 2, 3 and 5, gives 0. For example, newsType
     * 4 returns NEWS_TYPE_VIDEO (5), not NEWS_TYPE_GALLERY's 4.
     */
    @Override
    public int getItemType() {
        if(newsType==1){
            return NEWS_TYPE_TEXT;
        }else if(newsType==4||newsType==7){
            return NEWS_TYPE_VIDEO;
        }else if(newsType==9||newsType==10){
            return NEWS_TYPE_BIT_IMG;
        }else if(newsType==6){
            return NEWS_TYPE_GALLERY;
        }else if(newsType==NEWS_TYPE_VIDEO_ONE||newsType==NEWS_TYPE_VIDEO_TWO||newsType==NEWS_TYPE_VIDEO_HEAD||newsType==NEWS_TYPE_VIDEO_TITLE||newsType==NEWS_TYPE_VIDEO_BANNER){
            return newsType;
        }
        return 0;
    }

    /**
     * Must be Serializable because NewsDetail holds one in ext. Its fields are all ints, longs and
     * strings, so default serialization covers them.
     */
    public static class EXT implements Serializable{
        public String resourceId;
        public int channel;
        /** 视频有效点赞数 */
        public int playNum;
        /**
         * 是否显示视频顶部相关介绍
         */
        public int show_mode;
        /**
         * 小目录的标题
         */
        public String subTitle;
        /**
         * 视频时长
         */
        public String time;

        public String note;
        public String subjectId;
        public int is_cmm;

        public String online_video;
        public int video_source;
        public long pgc_id;
        public String copyDesc;
        public String copyId;
    }

    /**
     * Serializable because NewsDetail is Serializable and holds a list of Pic.
     */
    public static class Pic implements Serializable{
        private List<String> imgUrl;
        private String summary;
        public List<String> getImgUrl() {
            return imgUrl;
        }
        public String getSummary() {
            return summary;
        }
        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }
        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

}
