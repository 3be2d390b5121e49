/*
 * EditText that shows a clear icon in its right compound drawable slot while it has focus and
 * text, and empties the field when a touch is released over that icon. Focus and text-change
 * callbacks both toggle the icon. onTouchEvent treats the presence of the icon as the sign that it
 * is visible. A horizontal shake animation is also offered.
 */
package com.normelor.colourmedia.ewifi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	
	private void init() {
		    // Index 2 is the right drawable; an icon set in XML is kept, otherwise the default
		    // delete icon is used.
		    clearDrawable = getCompoundDrawables()[2];
		    if (clearDrawable == null) {
		      clearDrawable = getResources().getDrawable(R.drawable.user_delete);
		    }
		    // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
		    // variant, draws each drawable with its existing bounds.
		    clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		    setClearIconVisible(false);
		    setOnFocusChangeListener(this);
		    addTextChangedListener(this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		  // The right drawable is non-null only while the icon is shown, so a hidden icon never
		  // triggers clearing.
		  if (getCompoundDrawables()[2] != null) {
		        // 抬起的位置落在清除图标上时清空文本
		        boolean isClean = (event.getAction() == MotionEvent.ACTION_UP) && ((event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())) &&  (event.getX() < (getWidth() - getPaddingRight())));
		        // The hit zone is one icon width left of the right padding, and the release x must
		        // fall strictly inside it: width 300, padding 10 and a 40 pixel icon give 250 < x
		        // < 290. Clearing fires onTextChanged, which hides the icon.
		        if (isClean)  setText("");
		        
		  }
	      // The event still goes to EditText, so cursor placement and focus handling continue as
	      // usual.
	      return super.onTouchEvent(event);
	}

	
	public void onFocusChange(View view, boolean hasFocus) {
		System.out.println( view.isInEditMode() + "\r\n" + view.isFocusableInTouchMode() + "\r\n" + view.isEnabled() + "\r\n" + view.isFocusable());
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable clearIcon = visible ? clearDrawable : null;
		// Slots 0, 1 and 3 are passed back unchanged, so only the right icon is swapped.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon,
				getCompoundDrawables()[3]);
	}

	public void setClearVisible(boolean visible) {
		Drawable clearIcon = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon,
				getCompoundDrawables()[3]);
	}
	
	
	
	
	public void onTextChanged(CharSequence s, int start, int count, int after) {
	  	// Follows the text length without checking focus, so text set while the field is unfocused
	  	// also shows the icon.
	  	setClearIconVisible(s.length() > 0);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	public void afterTextChanged(Editable s) {}
	
	
	
	/**
	 * 设置晃动动画
	 */
	public void shake() {
		this.setAnimation(createShakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * @param counts 1秒钟晃动多少下
	 * @return 晃动动画
	 */
	public static Animation createShakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		// CycleInterpolator runs a sine wave counts times over the duration, so the view swings
		// between -10 and +10 pixels; with 5 it shakes five times in one second.
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
