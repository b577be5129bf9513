/*
 * Joins the refresh and load-more callbacks in one type, with no members of its own.
 */
package refresh.listener;

public interface RefreshLoadMoreListener extends RefreshListener, LoadMoreListener {

}
