/*
 * A GridView that lays out all of its rows at full height and stores that height in its layout
 * params, so the grid itself never needs to scroll.
 */
package com.velvitra.videostatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NonScrollListView extends GridView  {
  public NonScrollListView(Context context) {
    super(context);
  }

  public NonScrollListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NonScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // measure with an effectively unbounded height so every row is laid out
    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
    android.view.ViewGroup.LayoutParams layoutParams = getLayoutParams();
    // Keeping the measured height in the layout params makes later layout passes give the grid its
    // full height.
    layoutParams.height = getMeasuredHeight();
  }
}
