/*
 * Shows three TreasureFragment pages, built with arguments 0, 1 and 2, in a ViewPager under a row
 * of three radio buttons, and keeps the two in step. Swiping checks the radio button at the same
 * index, and checking a radio button moves the pager to its page. An optional PageSelectListener,
 * registered through setPageSelectListener, is told of each page change before the radio button is
 * updated. The back image finishes the activity.
 */
package com.normelor.colourmedia.shopping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.normelor.colourmedia.ewifi.adapter.ChannelPagerAdapter;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.shopping.treasure.TreasureFragment;
import com.normelor.colourmedia.shopping.utils.ShopHelper;

import java.util.ArrayList;

/**
 * @description: 在线商城-淘宝贝
 */

public class ShopCowryActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private ImageView backButton;
    private ViewPager pager;
    /**
     * Filled in initPager. Index i here must match index i in radioButtons, because onPageSelected
     * looks up the button by page position.
     */
    private ArrayList<Fragment> fragments = null;
    private RadioButton unusedRadio;
    private RadioButton usedRadio;
    private RadioButton dueRadio;
    /**
     * Holds the unused, used and due buttons in that order, which mirrors fragment order 0, 1, 2.
     */
    private ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();

    /**
     * Null until setPageSelectListener is called, and onPageSelected checks for null before
     * notifying it.
     */
    private PageSelectListener pageListener;

    public interface PageSelectListener {
        void onPageChosen(int id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_treasure);
        initPager();
        initStatusBar();
    }

    /**
     * 初始化viewpager
     */
    private void initPager() {
        backButton = (ImageView) findViewById(R.id.iv_shop_treasure_back);
        backButton.setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.vp_shop_treasure);
        fragments = new ArrayList<Fragment>();
        // The constructor argument equals the page position, and onCheckedChanged relies on that
        // when it maps each button to items 0, 1 and 2.
        fragments.add(new TreasureFragment(0));
        fragments.add(new TreasureFragment(1));
        fragments.add(new TreasureFragment(2));
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(
                getSupportFragmentManager(), pager, fragments);
        pager.setAdapter(adapter);
        // Asks the pager's parent views not to intercept touch events, so horizontal swipes reach
        // the pager.
        pager.requestDisallowInterceptTouchEvent(true);
        pager.setOnPageChangeListener(this);
        // Called last, so the buttons are found and registered only after the pager and its
        // adapter are in place.
        initRadioButtons();
    }

    private void initStatusBar() {
        ShopHelper.setExchangeState(this, false);
    }

    /**
     * 初始化rb
     */
    private void initRadioButtons() {
        unusedRadio = (RadioButton) findViewById(R.id.rb_shop_treasuer_unused);
        usedRadio = (RadioButton) findViewById(R.id.rb_shop_treasuer_used);
        dueRadio = (RadioButton) findViewById(R.id.rb_shop_treasuer_due);
        radioButtons.add(unusedRadio);
        radioButtons.add(usedRadio);
        radioButtons.add(dueRadio);
        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_treasure_back:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageChosen(position);
        }
        // Checking a button fires onCheckedChanged, which asks the pager for the page it already
        // shows. For example, a swipe to page 1 checks usedRadio, which requests item 1 again.
        // position must stay below radioButtons.size(), which is 3.
        radioButtons.get(position).setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // Unchecking a button also reaches this listener, but only the newly checked button acts,
        // so each switch moves the pager once.
        if (arg1) {
            if (arg0.getId() == R.id.rb_shop_treasuer_unused) {
                pager.setCurrentItem(0);
            } else if (arg0.getId() == R.id.rb_shop_treasuer_used) {
                pager.setCurrentItem(1);
            } else if (arg0.getId() == R.id.rb_shop_treasuer_due) {
                pager.setCurrentItem(2);
            }
        }
    }

    public void setPageSelectListener(PageSelectListener listener) {
        pageListener = listener;
    }

}
