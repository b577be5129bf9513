package callback;

/**
 * 删除评论回调。
 */
public interface OnCommentDeleteListener {
    void deleteComment(int position, String commentId);
}
