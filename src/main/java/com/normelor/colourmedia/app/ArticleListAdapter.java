/*
 * Lists ArticlesBean rows, each with an icon, title, size, category, subtitle, gold amount and a
 * download button whose look follows the article's download task. getView recycles row views
 * through a ViewHolder stored as the view's tag. It looks up the task for the row's download path
 * in MultiDownloadService and binds a DownloadClickHandler to the button. That handler reports
 * back through AdapterRefresher, which calls notifyDataSetChanged so the visible rows are rebuilt
 * and reread their task state.
 */
package com.normelor.colourmedia.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelor.colourmedia.download.DownloadClickHandler;
import com.normelor.colourmedia.download.DownloadData.DownloadTask;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    private Context context;
    private List<ArticlesBean> articles;
    private LayoutInflater inflater;
    private AdapterRefresher refresher;
    private RequestQueue requestQueue;
    /**
     * Rewritten by each getView call for the row being bound. It keeps no per-row state between
     * calls.
     */
    private DownloadTask downloadTask;
    private String category;

    public ArticleListAdapter(Context context, List<ArticlesBean> articles, RequestQueue requestQueue,
                              String category) {
        this.context = context;
        this.articles = articles;
        this.requestQueue = requestQueue;
        this.category = category;
        this.inflater = LayoutInflater.from(context);
        this.refresher = new AdapterRefresher();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the article.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // category is only assigned in the constructor, so every row of one adapter inflates
            // the same layout and a recycled view always matches it. "newStory" selects item_story
            // and any other value selects item_app.
            if (category.equals("newStory")) {
                convertView = inflater.inflate(R.layout.item_story, null);
            }
            else {
                convertView = inflater.inflate(R.layout.item_app, null);
            }
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_app_title);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_app_type);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_app_size);
            holder.goldView = (TextView) convertView.findViewById(R.id.tv_app_gold);
            holder.summaryView = (TextView) convertView.findViewById(R.id.tv_app_summary);
            holder.downButton = (Button) convertView.findViewById(R.id.btn_app_down);
            holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.ll_app_normal);
            holder.downloadLayout = (LinearLayout) convertView.findViewById(R.id.ll_app_download);
            holder.goldLayout = (LinearLayout) convertView.findViewById(R.id.ll_gold);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_app_state);
            holder.percentView = (TextView) convertView.findViewById(R.id.tv_app_per);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_app);
            // Storing the holder lets later passes with a recycled view skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ArticlesBean article = articles.get(position);
        // A null entry still counts toward getCount, but its view is returned without any of its
        // fields being set.
        if (article != null) {
            // Any exception while resolving or loading the icon is printed, and the row's text
            // fields are still filled.
            try {
                String iconUrl = ApiUrls.resolveUrl(article.getTitleImagePath());
                // The tag is set to the URL handed to the loader before each load, so a recycled
                // view carries its current row's URL rather than an earlier one.
                holder.iconView.setTag(iconUrl);
                ImageHelper.loadImageWithPlaceholder(iconUrl, holder.iconView, requestQueue,
                        R.drawable.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.titleView.setText(article.getContenTItitle());
            holder.sizeView.setText(article.getMediaFileSize());
            holder.typeView.setText(article.getApplicationCategory());
            holder.summaryView.setText(article.getContentISubTitle());
            if (article.getGoldMoney().equals("0")) {
                holder.goldLayout.setVisibility(View.GONE);
            }
            else {
                // Set back to visible explicitly because a recycled view may come from a row whose
                // gold layout was hidden.
                holder.goldLayout.setVisibility(View.VISIBLE);
                holder.goldView.setText(article.getGoldMoney());
            }

            // Looked up on every bind, so rows show the current download state each time the list
            // is redrawn.
            downloadTask = MultiDownloadService.findTask(article.getDownLoadPath());

            // A new handler per bind replaces the one that a recycled button carried from its
            // previous row.
            holder.downButton.setOnClickListener(new DownloadClickHandler(context, downloadTask,
                    article, refresher));
            if (downloadTask != null) {
                // update the row's button and progress views from the task's download state
                switch (downloadTask.state) {
                    // Every branch sets the visibility of both normalLayout and downloadLayout,
                    // because a recycled view may have either one shown from another row. Values 1
                    // and 2 show the pause label with the task's percentage. For example, progress
                    // 75 gives "75%" and setProgress(75).
                    case 1:
                    case 2:
                        holder.downButton.setBackgroundResource(R.drawable.gray_btn_selector);
                        holder.downButton.setTextColor(context.getResources().getColor(
                                R.color.gray_height));
                        holder.downButton.setText(R.string.download_pause);
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                        holder.stateView.setText(R.string.download_ing);
                        holder.percentView.setText(downloadTask.progress + "%");
                        holder.progressBar.setProgress(downloadTask.progress);
                        break;
                    case 3:
                        holder.downButton.setBackgroundResource(R.drawable.blue_btn_selector);
                        holder.downButton.setTextColor(context.getResources().getColor(R.color.white));
                        holder.downButton.setText(R.string.download_resume);
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                        holder.stateView.setText(R.string.download_paused);
                        holder.percentView.setText(downloadTask.progress + "%");
                        holder.progressBar.setProgress(downloadTask.progress);
                        break;
                    // The button shows launch when the task's package is installed and install
                    // otherwise.
                    case 4:
                        holder.normalLayout.setVisibility(View.VISIBLE);
                        holder.downloadLayout.setVisibility(View.GONE);
                        if (AppUtils2.isPackageInstalled(downloadTask.packageName, context)) {
                            holder.downButton.setBackgroundResource(R.drawable.gray_btn_selector);
                            holder.downButton.setTextColor(context.getResources().getColor(
                                    R.color.gray_height));
                            holder.downButton.setText(R.string.download_launch);
                        }
                        else {
                            holder.downButton.setBackgroundResource(R.drawable.blue_btn_selector);
                            holder.downButton.setTextColor(context.getResources().getColor(R.color.white));
                            holder.downButton.setText(R.string.download_install);
                        }
                        break;
                    case 5:
                        holder.normalLayout.setVisibility(View.VISIBLE);
                        holder.downloadLayout.setVisibility(View.GONE);
                        holder.downButton.setBackgroundResource(R.drawable.blue_btn_selector);
                        holder.downButton.setTextColor(context.getResources().getColor(R.color.white));
                        holder.downButton.setText(R.string.download_start);
                        break;
                    // Percentage and bar are reset to 0 so that a recycled row does not keep
                    // another row's progress.
                    case 6:
                        holder.normalLayout.setVisibility(View.GONE);
                        holder.downloadLayout.setVisibility(View.VISIBLE);
                        holder.stateView.setText(R.string.download_wait);
                        holder.percentView.setText("0%");
                        holder.progressBar.setProgress(0);
                        holder.downButton.setBackgroundResource(R.drawable.blue_btn_selector);
                        holder.downButton.setTextColor(context.getResources().getColor(R.color.white));
                        holder.downButton.setText(R.string.download_wait);
                        break;
                    // Other values change nothing, so the views keep whatever the previous bind of
                    // this view left.
                    default:
                        break;
                }
            }
            else {
                // No task: the article's own package name chooses between the launch and start
                // labels.
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.downloadLayout.setVisibility(View.GONE);
                if (AppUtils2.isPackageInstalled(article.getApplicationPackageName(), context)) {
                    holder.downButton.setBackgroundResource(R.drawable.gray_btn_selector);
                    holder.downButton.setTextColor(context.getResources().getColor(
                            R.color.gray_height));
                    holder.downButton.setText(R.string.download_launch);
                }
                else {
                    holder.downButton.setBackgroundResource(R.drawable.blue_btn_selector);
                    holder.downButton.setTextColor(context.getResources().getColor(R.color.white));
                    holder.downButton.setText(R.string.download_start);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the child views found once for each inflated row.
     */
    class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView typeView;
        TextView sizeView;
        TextView goldView;
        TextView extraView;
        TextView summaryView;
        Button downButton;
        LinearLayout normalLayout;
        LinearLayout downloadLayout;
        LinearLayout goldLayout;
        TextView stateView;
        TextView percentView;
        ProgressBar progressBar;
    }

    /**
     * Passed to every DownloadClickHandler. notifyDataSetChanged makes the list call getView again
     * for the visible rows, and each of those calls rereads its task's state.
     */
    class AdapterRefresher implements DownloadClickHandler.OnCompleteListener {
        @Override
        public void onComplete() {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in place to the current list object, so the list passed to the constructor or to
     * replaceArticles grows as well.
     */
    public void addArticles(List<ArticlesBean> list) {
        this.articles.addAll(list);
    }

    /**
     * Swaps the reference instead of copying, so later changes to the caller's list show in the
     * adapter. Neither this method nor addArticles calls notifyDataSetChanged.
     */
    public void replaceArticles(List<ArticlesBean> list) {
        this.articles = list;
    }
}
