/*
 * Item-click handler for an icon-link grid: it adds the tapped entry to history, credits gold for
 * the link's host, opens the link in WebSecondActivity and logs an analytics event.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.normelor.colourmedia.web.bean.WebBean;
import com.umeng.analytics.MobclickAgent;

class IconLinkClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final WebFragment owner;

    IconLinkClickListener(WebFragment webfragment)
    {
        super();
        owner = webfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i indexes owner.webBean's contents directly, so the adapter must show that same
        // list in the same order or the wrong entry is recorded.
        owner.historyStore.addRecord((WebBean.IconLinkBean)owner.webBean.getContents().get(i));
        TextView textview = (TextView)view.findViewById(R.id.tv_web_url);
        TextView textview1 = (TextView)view.findViewById(R.id.tv_web_name);
        // The URL and name are read from the row's text views, trimmed, not from the bean; the
        // host alone is passed for gold.
        owner.goldUtil.addgold("con_guide", AppUtil.getHostFromUrl(textview.getText().toString().trim()), "2");
        Intent intent = new Intent(owner.context, WebSecondActivity.class);
        intent.putExtra("url", textview.getText().toString().trim());
        intent.putExtra("name", textview1.getText().toString().trim());
        owner.startActivity(intent);
        MobclickAgent.onEvent(owner.context, "recommend_click", textview1.getText().toString().trim());
    }
}
