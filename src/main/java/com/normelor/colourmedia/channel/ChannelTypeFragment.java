package com.normelor.colourmedia.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab whose channel has children of its own: the children are listed by name, and a tap opens
 * the child's article list (ChannelListActivity with extras child and type).
 */
public class ChannelTypeFragment extends Fragment implements AdapterView.OnItemClickListener {
	Context context;
	private ChannelChildBean cha_child;
	String type;
	private int page = 0;
	RequestQueue requestQueue;

	/** For the system's restore: the arguments hold channel, type and page, the host the queue. */
	public ChannelTypeFragment() {
	}

	public ChannelTypeFragment(ChannelChildBean cha_child, String type,
			int page, RequestQueue requestQueue) {
		super();
		this.cha_child = cha_child;
		this.type = type;
		this.page = page;
		this.requestQueue = requestQueue;
		Bundle args = new Bundle();
		args.putSerializable("child", cha_child);
		args.putString("type", type);
		args.putInt("page", page);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		if (cha_child == null) {
			cha_child = (ChannelChildBean) getArguments().getSerializable("child");
			type = getArguments().getString("type");
			page = getArguments().getInt("page");
			requestQueue = ((ChannelBaseActivity) getActivity()).requestQueue;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView lv = new ListView(context);
		List<String> names = new ArrayList<String>();
		for (ChannelChildBean child : cha_child.getChildren()) {
			names.add(child.getChineseName());
		}
		lv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		lv.setOnItemClickListener(this);
		return lv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, ChannelListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("child", cha_child.getChildren().get(position));
		intent.putExtras(bundle);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
