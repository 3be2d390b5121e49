/*
 * LinearLayout that draws a one-pixel outline in the gray_d9 colour around its four edges, on top
 * of its normal drawing.
 */
package com.normelor.colourmedia.ewifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.normelor.colourmedia.ewifi.nanjing.R;

public class BorderLinearLayout extends LinearLayout {

	private Context context;
	
	public BorderLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	public BorderLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint mPaint = new Paint();
		mPaint.setColor(context.getResources().getColor(R.color.gray_d9));
		
		//top
		canvas.drawLine(0, 0, this.getWidth()-1, 0, mPaint);
		//left
		canvas.drawLine(0, 0, 0, this.getHeight()-1, mPaint);
		//right
		canvas.drawLine(this.getWidth()-1, 0, this.getWidth()-1, this.getHeight()-1, mPaint);
		//bottom
		canvas.drawLine(0, this.getHeight()-1, this.getWidth()-1, this.getHeight()-1, mPaint);
		
	}

}
