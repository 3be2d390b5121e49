/*
 * Grid of one image channel's articles. onCreate reads the channel from the funny extra, and
 * bindData titles the screen with its Chinese name and hands its contents to FunnyImageAdapter. A
 * tapped cell opens FunnyDetailsActivity with the same channel plus the tapped index. The
 * activity's Volley queue goes to the adapter; requests tagged with this activity are cancelled on
 * stop, and the queue is stopped on destroy.
 */
package com.normelor.colourmedia.funny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.ChannelChildBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.funny.adapter.FunnyImageAdapter;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 栏目：好玩的->图片子栏目列表
 */
public class FunnyImageActivity extends Activity implements AdapterView.OnItemClickListener {

	private Context context;

	private ImageView backView;
	private LinearLayout rightLayout;
	private TextView titleView;
	private GridView gridView;

	ChannelChildBean channel;// 当前保存的子栏目
	/**
	 * 网络请求
	 */
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funny_child);
		this.context = this;
		channel = (ChannelChildBean) getIntent().getSerializableExtra("funny");
		// Created before bindData, which passes it to the adapter.
		requestQueue = Volley.newRequestQueue(context);
		// Order matters: bindData uses titleView and gridView, which bindViews looks up.
		bindViews();
		bindData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		titleView.setText(channel.getChineseName());//标题
		FunnyImageAdapter adapter = new FunnyImageAdapter(this, gridView, channel.getContents(), requestQueue);
		gridView.setAdapter(adapter);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backView = (ImageView) findViewById(R.id.head_layout_back);
		backView.setBackgroundResource(R.drawable.back_btn_selector);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.head_layout_center);
		gridView = (GridView) findViewById(R.id.gv_funny_child);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 点击图片列表，显示大图界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid position equals the index in contents, which FunnyDetailsActivity uses to pick the
		// starting page and counter.
		Intent intent = new Intent(FunnyImageActivity.this, FunnyDetailsActivity.class);
		intent.putExtra("position", position);// 当前点击图片 是第几张
		Bundle bundle = new Bundle();
		// The key funny matches what FunnyDetailsActivity reads in onCreate.
		bundle.putSerializable("funny", channel);// 栏目
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
