/*
 * Wraps one row of a multi-type adapter list, which holds either a header title, an activity entry
 * or a vote subject, and getItemType picks the row kind.
 */
package com.ralrara.framework.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ActiveMergeBean implements MultiItemEntity {
    public String title;
    public ActiveBean.Data activeBean;
    public VoteListBean.DATA.Subject subjectBean;
    @Override
    public int getItemType() {
        // A non-empty title gives 0 even when activeBean is set; otherwise a non-null activeBean
        // gives 1, and anything else gives 2, whether or not subjectBean is set.
        return title!=null&&!TextUtils.isEmpty(title)?0:(activeBean != null ?1:2);
    }
}
