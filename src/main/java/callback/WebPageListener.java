package callback;

/**
 * 外链网页回调：页面加载完成、标题、标题栏显隐、页面参数、分享信息。
 */
public interface WebPageListener {
    void onPageLoaded();

    void onReceivedTitle2(String title);

    void setHeadLayoutVisible(Boolean isVisible);

    void applyExternalBean(String paramJson);

    void setShareInfo(int position, String title, String desc, String imgUrl, String newsUrl);
}
