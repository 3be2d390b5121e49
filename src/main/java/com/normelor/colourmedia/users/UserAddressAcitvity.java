package com.normelor.colourmedia.users;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.sort.CharacterParser;
import com.normelor.colourmedia.ewifi.sort.SideBar;
import com.normelor.colourmedia.ewifi.sort.SortModel;
import com.normelor.colourmedia.ewifi.sort.SortModelComparator;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.adapter.AddressListAdapter;
import com.normelor.colourmedia.users.bean.UserCityBean;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市：按拼音首字母排序，热门城市在最前（"@"）。
 * type 0 只保存到本地；type 1 同时提交到服务器（extras nick, gender, email, intro）。
 */
public class UserAddressAcitvity extends Activity {

	Context context;
	RequestQueue requestQueue;
	LoadingDialogHelper loadingDialog;
	int addressType;
	AddressListAdapter cityAdapter;
	List<SortModel> cityItems;
	ListView cityListView;
	TextView catalogView;
	View titleLayout;
	int selectedIndex = -1;
	UserCityBean selectedCity;
	CityDatabase locationHelper;
	String nick, email, intro;
	int gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_address);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		loadingDialog = new LoadingDialogHelper(context);
		locationHelper = new CityDatabase(context);
		addressType = getIntent().getIntExtra("type", 0);
		nick = getIntent().getStringExtra("nick");
		gender = getIntent().getIntExtra("gender", 0);
		email = getIntent().getStringExtra("email");
		intro = getIntent().getStringExtra("intro");

		findViewById(R.id.iv_user_address_back).setOnClickListener(new UserAddressFinishClickListener(this));
		titleLayout = findViewById(R.id.title_layout);
		catalogView = (TextView) findViewById(R.id.title_layout_catalog);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));

		cityItems = loadCities();
		cityAdapter = new AddressListAdapter(context, cityItems);
		cityListView = (ListView) findViewById(R.id.lv_user_address);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new AddressItemClickListener(this));
		cityListView.setOnScrollListener(new AddressScrollListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(context);
	}

	private List<SortModel> loadCities() {
		List<SortModel> items = new ArrayList<SortModel>();
		for (String name : locationHelper.queryCityNamesByHot(1)) {
			SortModel hot = new SortModel();
			hot.setName(name);
			hot.setSortLetters("@");
			items.add(hot);
		}
		CharacterParser characterParser = CharacterParser.getInstance();
		for (UserCityBean city : locationHelper.queryAllCities()) {
			SortModel model = new SortModel();
			model.setName(city.getCityName());
			// 汉字转换成拼音，非英文字母归入 "#"
			String sortString = characterParser.toPinyin(city.getCityName()).substring(0, 1).toUpperCase();
			model.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
			items.add(model);
		}
		Collections.sort(items, new SortModelComparator());
		return items;
	}

	int getSectionForPosition(int position) {
		return cityAdapter.getSectionForPosition(position);
	}

	int getPositionForSection(int section) {
		return cityAdapter.getPositionForSection(section);
	}

	final void requestUserInfo(String url) {
		loadingDialog.showLoading(R.string.user_datum_submit_uinfo, false);
		GsonRequest<UserInfoBean> request = new GsonRequest<UserInfoBean>(Request.Method.GET, url, UserInfoBean.class,
				new AddressUpdateListener(this), new AddressUpdateErrorListener(this));
		requestQueue.add(request);
	}
}
