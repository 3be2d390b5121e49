/*
 * Check-change listener that QiLifeAdapter attaches to each row's checkbox; it keeps a reference
 * to that adapter.
 */
package com.normelor.colourmedia.web.adapter;

import android.widget.CompoundButton;

class QiLifeCheckListener implements CompoundButton.OnCheckedChangeListener {
 final QiLifeAdapter adapter;

 QiLifeCheckListener(QiLifeAdapter adapter) {
  this.adapter = adapter;
 }

 @Override
 public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		}
}
