/*
 * Holds one page of hot news (page number, page size, a list of focal items and a list of
 * articles) and moves it across Parcels. Each list is written as its element count followed by
 * each element via writeParcelable. The Parcel constructor reads the counts and elements back in
 * the same order and always builds fresh ItemList instances.
 */
package com.normelor.colourmedia.ewifi.httpapi;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsHot implements Parcelable, HttpModel {
    private int page;
    private int pageSize;

    private ItemList<NewsArticles> articles;

    private ItemList<NewsFocals> focals;

    /**
     * Fields are read by position: page, pageSize, then the focals block and then the articles
     * block, matching writeToParcel.
     */
    NewsHot(Parcel in){
        this.page = in.readInt();
        this.pageSize = in.readInt();

        this.focals = new ItemList<NewsFocals>();
        int focalsCount = in.readInt();
        for (int i = 0; i < focalsCount; i++) {
            NewsFocals focal = in.readParcelable(NewsFocals.class.getClassLoader());
            this.focals.add(focal);
        }

        this.articles = new ItemList<NewsArticles>();
        int articlesCount = in.readInt();
        for (int i = 0; i < articlesCount; i++) {
            NewsArticles article = in.readParcelable(NewsArticles.class.getClassLoader());
            this.articles.add(article);
        }
    }

    /**
     * Starts both lists empty rather than null; page and pageSize start at 0.
     */
    public NewsHot() {
        focals = new ItemList<NewsFocals>();
        articles = new ItemList<NewsArticles>();
    }

    public static final Parcelable.Creator<NewsHot> CREATOR = new NewsHotCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(pageSize);

        // A null list is written as count 0, so after a round trip it comes back as an empty list,
        // not null. List labels are not written, so copies read back have null labels.
        if (focals != null) {
            dest.writeInt(focals.size());
            for (NewsFocals focal : focals) {
                dest.writeParcelable(focal, flags);
            }
        } else {
            dest.writeInt(0);
        }

        if (articles != null) {
            dest.writeInt(articles.size());
            for (NewsArticles article : articles) {
                dest.writeParcelable(article, flags);
            }
        } else {
            dest.writeInt(0);
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ItemList<NewsFocals> getFocals() {
        return focals;
    }

    public void setFocals(ItemList<NewsFocals> focals) {
        this.focals = focals;
    }

    public ItemList<NewsArticles> getArticles() {
        return articles;
    }

    public void setArticles(ItemList<NewsArticles> articles) {
        this.articles = articles;
    }
}
