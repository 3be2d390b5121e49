/*
 * Expands the group at groupIndex in the adapter's list view when its checkbox is checked, and
 * collapses it when unchecked.
 */
package com.normelor.colourmedia.web.adapter;

import android.widget.CompoundButton;

class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
 private final int groupIndex;
 final QiLifeExpandableAdapter adapter;

 GroupCheckListener(QiLifeExpandableAdapter adapter,int groupIndex) {
  this.adapter = adapter;
  this.groupIndex = groupIndex;
 }

 @Override
 public void onCheckedChanged(CompoundButton v, boolean isChecked) {
	  if(isChecked){
		  adapter.listView.expandGroup(groupIndex);
	  }else{
		  adapter.listView.collapseGroup(groupIndex);
	  }
 }
}
