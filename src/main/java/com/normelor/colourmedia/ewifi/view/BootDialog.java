/*
 * Activity laid out as a dialog that shows a fixed message with a cancel button and a button that
 * starts uninstalling this app's package, then closes. onCreate removes the title bar and inflates
 * the layout. It then binds the views before filling them, because setupViews uses the fields that
 * bindViews sets.
 */
package com.normelor.colourmedia.ewifi.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;

public class BootDialog extends Activity implements View.OnClickListener {
	private TextView titleView;
	private LinearLayout contentLayout;
	private Button negativeButton;
	private Button positiveButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消默认的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		//绑定控件
		bindViews();
		//添加响应事件，初始化控件值
		setupViews();
	}
	
	/**
	 * 获取控件
	 */
	private void bindViews(){
		titleView = (TextView) findViewById(R.id.title);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		negativeButton = (Button) findViewById(R.id.negativeButton);
		positiveButton = (Button) findViewById(R.id.positiveButton);
	}
	
	/**
	 * 对控件设置属性、添加数据、响应事件
	 */
	private void setupViews(){
		//标题
		titleView.setText(R.string.dialog_title);
		//主要显示内容
		contentLayout.removeAllViews();
		// Existing children of the content area are removed first, so only the generated message
		// view remains.
		contentLayout.addView(createMessageView());
		//取消按钮
		negativeButton.setText(R.string.dialog_cancel);
		negativeButton.setOnClickListener(this);
		//OK按钮
		positiveButton.setText(R.string.dialog_bootReceiver_delete);
		// Both buttons share this activity as their listener, and onClick tells them apart by view
		// id.
		positiveButton.setOnClickListener(this);
	}
	
	/**
	 * 更改显示内容格式
	 * @return 显示内容的TextView
	 */
	private TextView createMessageView(){
		TextView messageView = new TextView(this);
        //四边留边
		messageView.setPadding(5, 5, 5, 5);
		//textSize
		messageView.setTextSize(16);
		//textColor
		messageView.setTextColor(getResources().getColor(R.color.gray_height));	
		//显示内容
		messageView.setText(getResources().getString(R.string.dialog_bootReceiver));
        
        return messageView;
	}
	
	@Override
	public void onClick(View v) {
				
		switch(v.getId()){
			case R.id.positiveButton:				
				//卸载该软件
				AppUtils2.uninstallApp("com.normelor.colourmedia.ewifi", this);
			case R.id.negativeButton:
				finish();
				break;
			default:
				break;
		}
	}
}
