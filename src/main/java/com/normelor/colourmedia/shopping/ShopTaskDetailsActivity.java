/*
 * Shows one shop task received as the serialisable task intent extra and runs it when the submit
 * button is tapped. bindTask fills the name, description, bonus and difficulty views and sets the
 * button state from the task's status and id; for task 4 it also starts loading the channel list.
 * performTask switches on the task id: login, feedback, share, opening the news channel, or the
 * app list. parseColumns turns a channel response into channelItems, keeping only Android entries,
 * which task 4 then searches.
 */
package com.normelor.colourmedia.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.normelor.colourmedia.app.AppListActivity;
import com.normelor.colourmedia.ewifi.activity.NewsActivity;
import com.normelor.colourmedia.ewifi.bean.ChannelChildBean;
import com.normelor.colourmedia.ewifi.bean.ChannelsBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ResponseDecoder;
import com.normelor.colourmedia.ewifi.utils.ShareHelper;
import com.normelor.colourmedia.shopping.bean.ShopTasksBean;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城任务详情页面
 */
public class ShopTaskDetailsActivity extends Activity implements
        View.OnClickListener {
    Context context;
    RequestQueue requestQueue;
    ShopTasksBean.ShopTaskBean task;
    private ImageView backButton;
    private TextView prizeText, explainText, awardText;
    private RatingBar difficultyBar;
    private Button submitButton;
    FeedbackAgent feedbackAgent;
    private UMSocialService shareService;
    String cachedJson;
    ChannelsBean channels;
    /**
     * Stays null until parseColumns handles a non-empty response.
     */
    List<ChannelChildBean> channelItems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_task);
        context = this;
        requestQueue = Volley.newRequestQueue(context);
        feedbackAgent = new FeedbackAgent(context);
        shareService = UMServiceFactory.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
        initViews();
        bindTask();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue before super.onDestroy, so pending column requests are not run.
        requestQueue.stop();
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
            UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
    }
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_shop_task_back);
        backButton.setOnClickListener(this);
        prizeText = (TextView) findViewById(R.id.tv_shop_task_prize);
        explainText = (TextView) findViewById(R.id.tv_shop_task_explain_content);
        awardText = (TextView) findViewById(R.id.tv_shop_task_award);
        difficultyBar = (RatingBar) findViewById(R.id.rb_shop_task_difficulty);
        submitButton = (Button) findViewById(R.id.btn_shop_task_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    private void bindTask() {
        // The launching intent must carry a ShopTaskBean under task; if it does not, the next line
        // fails on null.
        task = (ShopTasksBean.ShopTaskBean) getIntent().getSerializableExtra(
                "task");

        prizeText.setText(task.getName());
        explainText.setText(task.getDescription());
        awardText.setText(String.valueOf(task.getBonus()));
        // The star count comes from the task's order value.
        difficultyBar.setRating(task.getOrder());
        // Status 2 marks the task as done: the button cannot be clicked and shows the succeeded
        // text.
        if (task.getStatus() == 2) {
            submitButton.setClickable(false);
            submitButton.setText(R.string.shop_task_succeed);
        } else {
            submitButton.setClickable(true);
        }
        // 如果是登陆
        if (task.getTaskid() == 1) {
            // Task 1 is always shown done, disabled and grey, whatever its status.
            submitButton.setEnabled(false);
            submitButton.setText(R.string.shop_task_succeed);
            submitButton.setBackgroundResource(R.drawable.shop_btn_gray);
        } else if (task.getTaskid() == 4) {
            // Task 4 needs the channel list before its button can find the news channel, so
            // loading starts here.
            loadColumnList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_shop_task_back:
            finish();
            break;
        case R.id.btn_shop_task_submit:
            performTask();
            break;
        }
    }

    private void performTask() {
        Bitmap bitmap = null;
        switch (task.getTaskid()) {
        case 1:
            Intent intent = new Intent(context,UserLoginActivity.class);
            startActivity(intent);
            break;
        case 2:
            feedbackAgent.startFeedbackActivity();
            break;
        case 3:
            // Shares the app icon with the WeChat share text. The helper is given the task and
            // this button, and setTaskButton is called after share().
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon);
            String content = getResources().getString(
                    R.string.right_shared_weixin);
            ShareHelper shareHelper = ShareHelper.getInstance();
            shareHelper.setShareParams(this,shareService,bitmap,content,null,null);
            shareHelper.setTask(this.task);
            shareHelper.share(submitButton);
            shareHelper.setTaskButton(submitButton);
            break;
        case 4:
            // channelItems is null until parsing finishes, so a tap before that throws inside the
            // try and is only printed. Each entry named news starts one NewsActivity with type
            // news.
            try {
                for (int i = 0; i < channelItems.size(); i++) {
                    ChannelChildBean child = channelItems.get(i);
                    if (child.getName().equals("news")) {
                            Intent intent1 = new Intent(context,NewsActivity.class);
                            intent1.putExtra("type", child.getName());
                            context.startActivity(intent1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 5:
            Intent intent2 = new Intent(context,AppListActivity.class);
            // Opens the app list in its wifiapp mode.
            intent2.putExtra("listtype", "wifiapp");
            context.startActivity(intent2);
            break;
        default:
            break;
        }
    }

    /**
     * 加载栏目列表
     */
    private void loadColumnList() {
        // Same request settings as the credits call: 30 s timeout, one retry, no caching;
        // ColumnRequest gets this activity.
        String urlColumnList = ApiUrls.resolveUrl("json/innerColumnList.json");
        JsonObjectRequest jsonObjectRequest = new ColumnRequest(
                this,Method.GET,
                urlColumnList,
                null, new ColumnResponseListener(this), new ColumnErrorListener(this));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1.0F));
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
    }
    
    final void parseColumns(String response) {
        try {
            // A null or empty response leaves channels and channelItems as they were.
            if (null != response && response.length() > 0) {
                String temp = ResponseDecoder.decode(response);
                Gson gson = new Gson();
                channels = gson.fromJson(temp,
                        new ChannelsTypeToken(this).getType());
                List<ChannelChildBean> infos = channels.getInfo();
                // The list is replaced on each parse and stays empty when info is null.
                channelItems = new ArrayList<ChannelChildBean>();
                if (null != infos) {
                    for (ChannelChildBean info : infos) {
                        // Only entries flagged for Android are kept, so task 4 finds news only
                        // among those.
                        if (info.isIfAndroid()) {
                            channelItems.add(info);
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only printed. If it fails inside fromJson, channelItems keeps its
            // old value.
            e.printStackTrace();
        }
    }
}
