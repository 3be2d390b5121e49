/*
 * Shows a list of articles as rows with a title image, a title and a gold amount. The bean list
 * passed in is kept by reference, so changes to it show after a data-set notification. Each row
 * view is inflated once and its children are cached in a holder kept as the tag. Each bind
 * resolves the image path through ApiUrls and hands loading to ImageHelper with the shared request
 * queue.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

    Context context;
    RequestQueue requestQueue;
    private List<ArticlesBean> articles;
    int index;
    int selectedPosition = -1;

    /*
     * (自定义)集合适配器的构造函数,参数为上下文和集合数据
     */
    public VideoAdapter(Context context, List<ArticlesBean> articles, RequestQueue requestQueue) {
        super();
        this.context = context;
        this.requestQueue = requestQueue;
        this.articles = articles;
    }

    public int getCount() {
        return articles.size();
    }

    public Object getItem(int position) {
        return articles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Stores the position and asks attached views to rebind.
     */
    public void setSelectedPosition(int position) {
    	selectedPosition = position;
    	notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        VideoItemHolder holder;

        if (view == null) {

            holder = new VideoItemHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_video_image, null);
            holder.image = (ImageView) view.findViewById(R.id.activity_video_image);
            holder.titleText = (TextView) view.findViewById(R.id.activity_video_title);
            holder.goldText = (TextView) view.findViewById(R.id.tv_video_gold);
            holder.goldLayout = (LinearLayout) view.findViewById(R.id.ll_video_gold);
            view.setTag(holder);
        } else {
            holder = (VideoItemHolder) view.getTag();
        }

        ArticlesBean articlesBean = articles.get(position);
        // With a path, the resolved URL is set as the image view's tag before loading starts.
        // Without a path, the tag and drawable are cleared so a recycled view does not keep the
        // previous article's picture.
        if (articlesBean.getTitleImagePath() != null) {
            String url = ApiUrls.resolveImageUrl(articlesBean.getTitleImagePath());
            holder.image.setTag(url);
            ImageHelper.loadImage(url, holder.image, requestQueue);
        } else {
            holder.image.setTag(null);
            holder.image.setImageDrawable(null);
        }

        holder.titleText.setText(articlesBean.getContenTItitle());

        // Only the exact string "0" hides the gold row. A null amount falls through and is set as
        // text, because the constant-first equals does not throw.
        if ("0".equals(articlesBean.getGoldMoney())) {
			holder.goldLayout.setVisibility(View.GONE);
		} else {
			holder.goldLayout.setVisibility(View.VISIBLE);
			holder.goldText.setText(articlesBean.getGoldMoney());
		}

        return view;
    }

    class VideoItemHolder {
        ImageView image;
        TextView titleText;
        TextView goldText;
        LinearLayout goldLayout;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // The base observable throws on a null observer, so a null is ignored here instead of
        // being unregistered.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

}
