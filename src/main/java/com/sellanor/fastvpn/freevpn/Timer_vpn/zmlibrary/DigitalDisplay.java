/*
 * Draws a line of text whose size is fitted so that label spans a percentage of the view's width.
 * Measuring drives setup: onMeasure stores the width, init rebuilds the paint and fits the size
 * for percent, and the view's height becomes the bounds of a single "0". onDraw paints label and
 * then text at the same origin, each with its own alpha. ScaleListener multiplies zoomScale by a
 * pinch factor, refits the text, and reports the final percentage to listener when the gesture
 * ends.
 */
package com.sellanor.fastvpn.freevpn.Timer_vpn.zmlibrary;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class DigitalDisplay extends View {

  public interface OnValueChangedListener {
    void onValueChanged(int percents);
  }

  public float alphaScale = 1;
  public int alpha;
  public OnValueChangedListener listener;
  public float zoomScale = 1;
  public Context context;
  public Rect zeroBounds, doubleZeroBounds;
  public String text, label;
  public float textX, textY;
  public Paint paint;
  public int textSize;
  public Rect textBounds;
  public int measuredWidth;
  public int color, percent;
  public int padding;

  public boolean visible, blurEnabled;

  public DigitalDisplay(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context=context;
    blurEnabled = true;
    typeface = null;
    color = Color.RED;
    percent = 50;
    this.visible=true;
    this.label="";
  }

  public final void init() {
    paint = new Paint();
    // A percent of 50 gives a zoomScale of 0.5, which is the value that pinch factors later
    // multiply.
    zoomScale=(float) percent/100;
    textBounds = new Rect();
    zeroBounds = new Rect();
    doubleZeroBounds = new Rect();
    ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    GestureDetector gestureDetector=new GestureDetector(context, new GestureListener());
    // typeface is static, so one assignment applies to every instance that is initialised
    // afterwards.
    if(typeface!=null){
      paint.setTypeface(typeface);
    }
    fitTextSize(percent);
    paint.setColor(color);
    paint.setAntiAlias(true);
    if(blurEnabled) paint.setMaskFilter( new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
    textSize = -1;
    invalidate();
  }

  public class GestureListener implements GestureDetector.OnGestureListener {

    @Override public boolean onDown(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
    }

    @Override public void onLongPress(MotionEvent e) {

    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override public void onShowPress(MotionEvent e) {

    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }
  }

  public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      zoomScale *= detector.getScaleFactor();
      // Keeps zoomScale within 0.1 to 1; for example, 0.8 times a factor of 1.5 gives 1.2, which
      // is clamped to 1, so percent becomes 100.
      zoomScale=Math.max(0.1f, Math.min(zoomScale, 1f));
      int percent=(int) Math.abs(zoomScale*100);
      fitTextSize(percent);
      invalidate();
      return true;
    }
    @Override public void onScaleEnd(ScaleGestureDetector detector) {
      // listener has no default value, so it must be assigned before a scale gesture ends.
      listener.onValueChanged((int)Math.abs(zoomScale*100));
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if(visible){
      // alpha is an int field that stays 0 until it is assigned, and at 0 the label is drawn fully
      // transparent.
      paint.setAlpha(alpha);
      canvas.drawText(label, textX, textY, paint);
    }
    // An alphaScale of 0.5 gives text an alpha of 127.
    paint.setAlpha((int)(alphaScale*255));
    if(text!=null) canvas.drawText(text, textX, textY, paint);
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

    init();

    setMeasuredDimension(measuredWidth, zeroBounds.height());
  }

  // Grows the text size until the label fills the given percentage of the width
  public final void fitTextSize(double percent){
    double size= percent/100;
    textSize = 0;
    paint.setTextSize(textSize);
    // Raises the size by one at a time until label measures at least that share of measuredWidth,
    // so the smallest size is 1; for example, a width of 400 and a percent of 50 stop at the first
    // size whose label is at least 200 wide.
    do {
      textSize++;
      paint.setTextSize(textSize);
    } while (paint.measureText(label) < measuredWidth * size);
    paint.getTextBounds(label, 0, label.length(), textBounds);

    textX = 0;
    // Puts the baseline at the label's bounds height, so for glyphs with no descender the top of
    // the text lands at y 0.
    textY = 0 + textBounds.bottom - textBounds.top;

    paint.getTextBounds("0", 0, 1, zeroBounds);
    paint.getTextBounds("00", 0, 2, doubleZeroBounds);
  }

  public static Typeface typeface;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

}
