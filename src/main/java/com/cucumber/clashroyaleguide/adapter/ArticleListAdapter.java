/*
 * Feeds a RecyclerView with a growing list of articles. Each row shows a title and a remote icon,
 * and tapping it opens the article in HTMLActivity. Callers append pages through addItems or clear
 * the list with reset; both notify that the whole data set changed, so every visible row is
 * rebound. Rows are inflated by the holder's create factory and filled in onBindViewHolder from
 * the item at the bound position. The context given to the constructor serves both the image loads
 * and the activity start.
 */
package com.cucumber.clashroyaleguide.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.activity.HTMLActivity;
import com.cucumber.clashroyaleguide.model.Article;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleViewHolder> {

    /**
     * Rows in display order. addItems appends to this list and reset swaps in a new empty one.
     */
    private List<Article> items = new ArrayList<>();

    private Context context;

    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list returns without notifying, so an empty page causes no rebind. Otherwise
     * the articles go after the current ones: 10 held plus 5 added gives positions 0 to 14.
     */
    public void addItems(List<Article> items) {
        if (items == null || items.size() == 0) {

        } else {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Drops every row and notifies, so getItemCount returns 0 from the next layout on.
     */
    public void reset() {
        items = null;
        items = new ArrayList<>();
        this.notifyDataSetChanged();

    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ArticleViewHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() - 1, so the lookup stays inside
        // the list.
        final Article article = items.get(position);
        holder.title.setText(article.getTitle());
        // A row with no image URL cancels its pending load and shows the launcher icon at once.
        // Otherwise the same icon stands in while Picasso loads.
        if (TextUtils.isEmpty(article.getImage())) {
            Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.mipmap.ic_launcher);
        } else {
            Picasso.with(context).load(article.getImage()).placeholder(R.mipmap.ic_launcher).into(holder.icon);
        }
        // A new listener replaces the recycled row's old one on each bind. A tap therefore always
        // opens the article now bound, with its title under "title" and its content under "url".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HTMLActivity.class);
                intent.putExtra("title", article.getTitle());
                intent.putExtra("url", article.getContent());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The fields stay package-private so the matching ViewBinder class can assign them.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.icon)
        ImageView icon;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * attachToRoot is false so the RecyclerView, not the inflater, adds the row, while the
         * parent still supplies its layout params.
         */
        public static ArticleViewHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_article_item, parent, false);
            return new ArticleViewHolder(view);
        }

    }
}
