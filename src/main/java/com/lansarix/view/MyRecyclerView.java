/*
 * A RecyclerView that passes each touch event it handles to an attached PolyView before doing its
 * own scrolling, and flags that view as touched until an up or cancel arrives.
 * onInterceptTouchEvent records the position of each event it sees. onTouchEvent measures move
 * distances from that position and passes a mostly vertical drag to the PolyView a second time.
 * setCustomView must be called before touches arrive, since onTouchEvent uses the view without a
 * null check. The gesture listener callbacks only log or return false.
 */
package com.lansarix.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lansarix.polyart.PolyView;

public class MyRecyclerView  extends RecyclerView implements GestureDetector.OnGestureListener {

    PolyView view;
    GestureDetector gestureDetector;
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector=new GestureDetector(this);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomView(PolyView view){
        this.view=view;

    }


    private float mLastX = 0;

    private float mLastY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
             // The flag is set before the event is forwarded on every call, not only on down, so
             // the PolyView sees it set while handling the event.
             view.setRlTouch(true);
             view.onTouch(null,e);

            final float x = e.getX();
            final float y = e.getY();

            Log.e("MyRecyclerView","x="+x+"y="+y);

            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    mLastX = x;
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Distances are measured from the last position recorded in
                    // onInterceptTouchEvent, not from mLastX and mLastY.
                    float dx = e.getX() - mInitialTouchX;
                    float dy = e.getY() - mInitialTouchY;
                    Log.e("MyRecyclerView","dy="+dy+"dx="+dx);
               // The vertical test runs only while isFirst is false, and isFirst is set whatever
               // the result. For example, dy = 20 and dx = 3 passes (20 > 15 and 3 < 5), so the
               // event reaches the PolyView again; dx = 6 fails the test.
               if(!isFirst){


                         if(Math.abs(dy)>15&&Math.abs(dx)<5){
                            view.onTouch(null,e);
                            Log.e("MyRecyclerView","上下移动");
                         }
                   isFirst=true;
               }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setRlTouch(false);
                    break;
            }

        return super.onTouchEvent(e);
    }

    float mInitialTouchX;
    float mInitialTouchY;
    boolean isFirst;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        mInitialTouchX = e.getX();
        mInitialTouchY = e.getY();
        Log.e("MyRecyclerView","mInitialTouchX="+mInitialTouchX+"mInitialTouchY="+mInitialTouchY);

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        Log.e("onScroll","distanceX="+distanceX+"distanceY"+distanceY);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.e("onFling","velocityX="+velocityX+"velocityY"+velocityY);
        return false;
    }

}
