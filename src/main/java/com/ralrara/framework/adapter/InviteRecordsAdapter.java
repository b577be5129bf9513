/*
 * Feeds invite records to a RecyclerView, showing each record's name and time in a row. The
 * adapter owns its list: setRecords replaces the contents, appendRecords adds more, and both
 * redraw the whole list.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hkcd.news.R;
import com.ralrara.framework.model.UserRecordBean;

import java.util.ArrayList;

/**
 * 邀请记录列表：每行显示被邀请人昵称和邀请时间
 */
public class InviteRecordsAdapter extends RecyclerView.Adapter<InviteRecordsAdapter.RecordHolder> {
    private LayoutInflater inflater;
    /**
     * Incoming records are copied in with addAll, so later changes to a caller's list do not reach
     * the adapter.
     */
    private ArrayList<UserRecordBean> records = new ArrayList<>();

    public InviteRecordsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setRecords(ArrayList<UserRecordBean> records) {
        this.records.clear();
        // A replace is a clear followed by an append, so only one full redraw happens.
        appendRecords(records);
    }

    public void appendRecords(ArrayList<UserRecordBean> records) {
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        return new RecordHolder(inflater.inflate(R.layout.item_invite_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        UserRecordBean record = records.get(position);
        holder.tvName.setText(record.getNickname());
        holder.tvTime.setText(record.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;

        RecordHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
