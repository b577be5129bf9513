/*
 * Carries a RecordsListBean whose arr holds UserRecordBean entries. RecordsListBean is a
 * non-static inner class with a getter and setter for that list.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class UserInviteRecordsBean extends BaseRespone{
    public RecordsListBean data;

    public class RecordsListBean {
        public ArrayList<UserRecordBean> arr;

        public ArrayList<UserRecordBean> getArr() {
            return arr;
        }

        public void setArr(ArrayList<UserRecordBean> arr) {
            this.arr = arr;
        }
    }
}
