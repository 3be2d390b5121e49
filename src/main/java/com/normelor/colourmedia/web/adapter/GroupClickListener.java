/*
 * Toggles a group when its title is tapped, using the expanded state captured when the group view
 * was built.
 */
package com.normelor.colourmedia.web.adapter;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
 /**
  * A snapshot: true makes the click collapse, false makes it expand.
  */
 private final boolean expanded;
 private final int groupPosition;
 final QiLifeExpandableAdapter adapter;

 GroupClickListener(QiLifeExpandableAdapter adapter,boolean expanded, int groupPosition) {
  this.adapter = adapter;
  this.expanded=expanded;
  this.groupPosition=groupPosition;
 }

	@Override
	public void onClick(View v) {
		if(!expanded){
			adapter.listView.expandGroup(groupPosition);
		}else{
			adapter.listView.collapseGroup(groupPosition);
		}
	}
}
