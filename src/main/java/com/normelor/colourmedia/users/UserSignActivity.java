/*
 * Shows the current month as a sign-in calendar, marking today and every day that has a stored
 * sign-in record, and lights reward bag images by the accumulated sign-in count. onCreate reads
 * the user id and name from preferences and the "ischeck" and "times" extras, works out the
 * weekday of the 1st, and sizes the grid. loadSignRecords then starts SignRecordLoader and fills
 * dayLabels, which CalendarAdapter renders cell by cell. The sign-in button, when enabled, sends a
 * checkin request through sendJsonRequest. Requests are tagged with the activity and cancelled in
 * onDestroy.
 */
package com.normelor.colourmedia.users;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DensityUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.ScrollGridView;
import com.normelor.colourmedia.ewifi.view.SyncHorizontalScrollView;
import com.normelor.colourmedia.users.api.SignRecordLoader;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class UserSignActivity extends FragmentActivity {
	Context context;
	private TextView titleView;
	private ImageView backButton;
	private LinearLayout rightLayout;
	private RequestQueue requestQueue;// 网络请求队列
	private ScrollGridView calendarGrid;
	CalendarAdapter calendarAdapter;
	private TextView dateView;
	private float gridHeight;
	/**
	 * Uses Calendar.DAY_OF_WEEK with Sunday as 1, so leadingBlanks - 1 cells come before day 1. If
	 * the 1st falls on a Wednesday the value is 4, giving 3 leading cells.
	 */
	private int leadingBlanks; // 每月1号是星期几(1-7)
	private int monthDays;
	private int pendingDays;
	private ImageView bag1View, bag2View, bag3View, bag4View;
	private SyncHorizontalScrollView scrollView;
	/**
	 * One label per grid cell: the trailing days of the previous month, then 1 to monthDays.
	 */
	private List<String> dayLabels = new ArrayList<String>();
	/**
	 * Written only by logCalendarStart.
	 */
	private long dayMillis = 0;
	SignRecordLoader recordLoader = new SignRecordLoader(this);
	String userName;
	TextView signCountView, signTipView;
	/**
	 * Rows whose "sindate" value getView splits on '-', reading the third part as the day of
	 * month.
	 */
	ArrayList<HashMap<String, Object>> signRecords;
	private ArrayList<HashMap<String, Object>> signList;
	Time now = new Time();
	int year, month, today;
	int checkedFlag, signDays;
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_sign);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		userId = PrefsUtils.getInt2(context, "user_uid", 0);
		userName = PrefsUtils.getString2(context, "user_name", null);
		// A value of 1 marks today as already signed, which greys out the button and highlights
		// today's cell.
		checkedFlag = getIntent().getIntExtra("ischeck", 0);
		signDays = getIntent().getIntExtra("times", 0);
		now.setToNow();
		year = now.year;
		// Time.month counts from zero, so one is added for display and for the record query key.
		month = now.month + 1;
		today = now.monthDay;
		String dateBegin = year + "年" + month + "月" + today + "日";
		// The month is not zero-padded. Parsing with yyyy-MM-dd still accepts a one-digit month,
		// because pattern letter counts don't fix field widths when parsing.
		leadingBlanks = weekdayOf(year + "-" + month + "-" + 1);
		// Must follow the leadingBlanks assignment, because initViews uses it to size the grid.
		initViews();
		dateView.setText(dateBegin);
		loadSignRecords();
		logCalendarStart();
	}

	private void buildCalendar() {
		// The query key is the year followed by the unpadded month, so month 3 appends "3", not
		// "03".
		signRecords = recordLoader.queryRecords(userName, "", year + "" + month);
		System.out.println(signRecords.size() + "  ===");
		dayLabels.clear();
		monthDays = daysInMonth();
		// 前置空格显示上个月末的日期
		for (int i = 0; i < monthDays + leadingBlanks - 1; i++) {
			if (i < leadingBlanks - 1) {
				dayLabels.add(i, daysInPreviousMonth() - leadingBlanks + i + 2
						+ "");
			} else {
				dayLabels.add(i, i + 2 - leadingBlanks + "");

			}
		}
		// A new adapter is built on every call, so dayLabels and signRecords must both be filled
		// first.
		calendarAdapter = new CalendarAdapter(getApplicationContext());
		calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		calendarGrid.setAdapter(calendarAdapter);
	}

	private void loadSignRecords() {
		recordLoader.start();
		buildCalendar();
	}

	@Override
	protected void onResume() {
		signCountView.setText(String.valueOf(signDays));
		// Thresholds of 7, 14, 21 and 28 days light one to four bags; below 7, none are changed.
		// Example: 15 days lights bags 1 and 2.
		if (signDays >= 28) {
			bag1View.setBackgroundResource(R.drawable.bag01_get);
			bag2View.setBackgroundResource(R.drawable.bag02_get);
			bag3View.setBackgroundResource(R.drawable.bag03_get);
			bag4View.setBackgroundResource(R.drawable.bag04_get);
		} else if (signDays >= 21 && signDays < 28) {
			bag1View.setBackgroundResource(R.drawable.bag01_get);
			bag2View.setBackgroundResource(R.drawable.bag02_get);
			bag3View.setBackgroundResource(R.drawable.bag03_get);
		} else if (signDays >= 14 && signDays < 21) {
			bag1View.setBackgroundResource(R.drawable.bag01_get);
			bag2View.setBackgroundResource(R.drawable.bag02_get);
		} else if (signDays >= 7 && signDays < 14) {
			bag1View.setBackgroundResource(R.drawable.bag01_get);
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new UserSignFinishClickListener(this));
		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText("签到");
		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);
		bag1View = (ImageView) findViewById(R.id.sign_getOrder1);
		bag2View = (ImageView) findViewById(R.id.sign_getOrder2);
		bag3View = (ImageView) findViewById(R.id.sign_getOrder3);
		bag4View = (ImageView) findViewById(R.id.sign_getOrder4);
		dateView = (TextView) findViewById(R.id.tv_date);
		calendarGrid = (ScrollGridView) findViewById(R.id.gv_date);
		// Rows are (cells / 7) + 1, and each row is 38 dp. For example, 34 cells give 34/7 = 4,
		// plus 1, which is 5 rows, or 190 dp before conversion to pixels.
		gridHeight = ((leadingBlanks + daysInMonth() - 1) / 7 + 1) * 38;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this,
						gridHeight));
		lp.setMargins(DensityUtil.dip2px(this, 2.0f),
				DensityUtil.dip2px(this, 2.0f), DensityUtil.dip2px(this, 2.0f),
				DensityUtil.dip2px(this, 1.0f));
		calendarGrid.setLayoutParams(lp);
		signCountView = (TextView) findViewById(R.id.user_sign_text);
		signTipView = (TextView) findViewById(R.id.tv_sign_tip);
		// When today is already signed, the tip is shown greyed and gets no listener; otherwise a
		// tap starts the sign-in.
		if (checkedFlag == 1) {
			signTipView.setText("已签到");
			signTipView.setBackgroundResource(R.drawable.sign_gray_but);
			signTipView.setClickable(false);
		} else {
			signTipView.setOnClickListener(new SignInClickListener(this));
		}
	}

	class CalendarAdapter extends BaseAdapter {
		Context context;

		public CalendarAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			return dayLabels.size();
		}

		@Override
		public Object getItem(int position) {
			return dayLabels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call; convertView is not reused.
			View view = LinearLayout.inflate(context, R.layout.date_mb, null);
			TextView textWeek = (TextView) view
					.findViewById(R.id.txtWeekDateMB);
			TextView textDay = (TextView) view.findViewById(R.id.txtDayDateMB);
			// Positions 0 to 6 carry weekday headers starting from Sunday, matching the
			// Sunday-first order that leadingBlanks comes from.
			switch (position) {
			case 0:
				textWeek.setText("日");
				break;
			case 1:
				textWeek.setText("一");
				break;
			case 2:
				textWeek.setText("二");
				break;
			case 3:
				textWeek.setText("三");
				break;
			case 4:
				textWeek.setText("四");
				break;
			case 5:
				textWeek.setText("五");
				break;
			case 6:
				textWeek.setText("六");
				break;
			}
			if (position < 7) {
				textWeek.setVisibility(View.VISIBLE);
			}
			int daysNum = Integer.parseInt(dayLabels.get(position));
			textDay.setText(dayLabels.get(position).toString());
			// The position guard keeps a previous-month cell with the same number as today from
			// being marked.
			if (today == daysNum && position >= leadingBlanks - 1) {
				textDay.setTextColor(Color.RED);
				if (checkedFlag == 1) {
					textDay.setBackgroundResource(R.drawable.sign_choose);
					textDay.setTextColor(getResources().getColor(R.color.white));
				}
			} else if (today < daysNum) {
				if (position < leadingBlanks - 1) {
					textDay.setTextColor(getResources().getColor(
							R.color.channel_news_light_text_color));
				} else
					textDay.setTextColor(getResources().getColor(
							R.color.gray_height));
			} else
				textDay.setTextColor(getResources().getColor(
						R.color.channel_news_light_text_color));
			// Matches on the day number only. The guard on position keeps previous-month cells
			// from taking a current-month record.
			for (int i = 0; i < signRecords.size(); i++) {
				String[] cday = signRecords.get(i).get("sindate").toString()
						.split("-");
				int t = Integer.parseInt(cday[2]);
				if (daysNum == t && position >= leadingBlanks - 1) {
					textDay.setBackgroundResource(R.drawable.sign_choose);
					textDay.setTextColor(getResources().getColor(R.color.white));
				}
			}

			return view;
		}

	}

	/**
	 * The uid comes from preferences; dev is always sent as 0.
	 */
	protected void checkin() {
		String[] params = new String[] { "mod=checkin", "&uid=" + userId,
				"&dev=" + 0, "&ntime=" + System.currentTimeMillis() };
		String url = UserManager
				.getInstance()
				.buildSignedUrl(
						"http://api.portal.example/app_api/userInfo/checkin.html",
						params);
		sendJsonRequest(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(context);
		// The queue is stopped after cancelling, so it cannot serve requests once the activity is
		// gone.
		requestQueue.stop();
	}

	/**
	 * 获取当月的天数
	 */
	public static int daysInMonth() {
		Calendar calendar = Calendar.getInstance();
		// Setting the 1st and then rolling back one day wraps to the last day of the same month,
		// because roll never changes the month. For a non-leap February this gives 28.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.roll(Calendar.DAY_OF_MONTH, -1);
		int maxDay = calendar.get(Calendar.DAY_OF_MONTH); // 获得月份天数
		return maxDay;
	}

	/**
	 * 获取上个月的天数
	 */
	public static int daysInPreviousMonth() {

		Calendar m_calendar = Calendar.getInstance();
		// Moves back a month first, then applies the same set-and-roll to find that month's
		// length.
		m_calendar.add(Calendar.MONTH, -1);
		m_calendar.set(Calendar.DAY_OF_MONTH, 1);
		m_calendar.roll(Calendar.DAY_OF_MONTH, -1);
		int days = m_calendar.get(Calendar.DAY_OF_MONTH);
		return days;
	}

	/**
	 * 获取指定日期的星期(Calendar.DAY_OF_WEEK)
	 * 
	 * @param date
	 *            String 日期 格式: "2011-11-11"或者"2011-1-1"
	 */
	@SuppressLint("SimpleDateFormat")
	private int weekdayOf(String date) {
		String weekday = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {

			// If parsing fails, the calendar keeps the current time, so the weekday of today is
			// returned.
			calendar.setTime(sdf.parse(date));

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			weekday += "日";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
			weekday += "一";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
			weekday += "二";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
			weekday += "三";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
			weekday += "四";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
			weekday += "五";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
			weekday += "六";
		}
		int ss = calendar.get(Calendar.DAY_OF_WEEK);

		return ss;
	}

	/** 打印开始日期的毫秒值 */
	private void logCalendarStart() {
		// The result only goes into dayMillis and the console output.
		Calendar c = new GregorianCalendar(year, month, 1);
		int start = c.get(Calendar.DAY_OF_WEEK);
		c.add(Calendar.DATE, start);
		dayMillis = c.getTimeInMillis();
		int h = c.get(Calendar.DATE);
		System.out.println(start + "---" + dayMillis + "---" + h);
	}

	private void sendJsonRequest(String url) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null, new SignInResponseListener(this),
				new SignInErrorListener(this));
		// Same policy as elsewhere: 30 s timeout, one retry, and caching switched off on the next
		// line.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		request.setShouldCache(false);
		request.setTag(context);
		requestQueue.add(request);
	}

}
