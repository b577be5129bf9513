/*
 * Callback receiving a list position and a comment id for deletion.
 */
package callback;

/**
 * 删除评论回调。
 */
public interface OnCommentDeleteListener {
    void confirmDelete(int position, String commentId);
}
