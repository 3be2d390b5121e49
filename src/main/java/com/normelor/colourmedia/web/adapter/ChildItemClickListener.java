/*
 * Handles taps in a child row's grid. It takes the tapped QiLifeSecondBean from its list and calls
 * the adapter's goldUtil.addgold with the link's host. It then starts WebSecondActivity with the
 * link's path as "url" and its name as "name".
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.normelor.colourmedia.web.bean.QiLifeFirstBean.QiLifeSecondBean;

import java.util.List;

class ChildItemClickListener implements AdapterView.OnItemClickListener {
 /**
  * The same list object is given to the grid's adapter, so grid positions index it directly.
  */
 private final List items;
 final QiLifeExpandableAdapter adapter;

 ChildItemClickListener(QiLifeExpandableAdapter adapter,List items) {
  this.adapter = adapter;
  this.items = items;
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  adapter.goldUtil.addgold("con_guide", AppUtil.getHostFromUrl(((QiLifeSecondBean)(items.get(position))).getLinkPath()) ,"2"); 
	  Intent intentSecond = new Intent(adapter.context, WebSecondActivity.class);
	  intentSecond.putExtra("url", ((QiLifeSecondBean)(items.get(position))).getLinkPath());
	  intentSecond.putExtra("name", ((QiLifeSecondBean)(items.get(position))).getLinkName());
	  adapter.context.startActivity(intentSecond);
 }
}
