/*
 * Keeps its own list of NewsDetail items for a RecyclerView and shows title, newsUrl and source in
 * each item_news_flash row. Data enters only through addNews, which appends, and replaceNews,
 * which clears first and then appends. Both refresh the whole list.
 */
package com.ralrara.framework.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hkcd.news.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.NewsDetail;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<NewsDetail> newsList;

    private static float scale;

    public NewsFlashAdapter(Context context, String channelName) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts empty. Callers' lists are never held; their items are copied in by addAll.
        this.newsList = new ArrayList<>();
    }

    public void addNews(List<NewsDetail> newsList) {
        // A null list is ignored, which leaves the current contents and fires no refresh.
        if (newsList == null) {
            return;
        }
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    public void replaceNews(List<NewsDetail> newsList) {
        if (newsList == null) {
            return;
        }
        // With a null argument replaceNews returns before this clear, so the old items stay.
        if (this.newsList != null && this.newsList.size() > 0) {
            this.newsList.clear();
        }
        addNews(newsList);
    }

    @Override
    @TargetApi(16)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsDetail news = newsList.get(position);
        // The cast holds because onCreateViewHolder only ever creates NewsFlashHolder.
        NewsFlashHolder newsFlashHolder = (NewsFlashHolder) holder;

        newsFlashHolder.tvTitle.setText(news.title);
        newsFlashHolder.tvContent.setText(news.newsUrl);
        newsFlashHolder.tvSource.setText(news.source);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params, and RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.item_news_flash, parent, false);
        return new NewsFlashHolder(v);
    }


    public class NewsFlashHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_title)
        ColorTextView tvTitle;
        @BindView(R.id.tv_content)
        ColorTextView tvContent;
        @BindView(R.id.tv_source)
        ColorTextView tvSource;

        public NewsFlashHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three text fields through the generated ViewBinding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }
}
