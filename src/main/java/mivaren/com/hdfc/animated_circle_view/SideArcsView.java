/*
 * Draws two mirrored stroked arcs inside a size-by-size square and animates them. Construction
 * builds the paint, then the bounding oval from the paint's stroke width, then sets a 45-degree
 * sweep. onDraw paints both arcs from the current start angles and sweep. animateResize shrinks
 * the sweep from 45 to 8 and reports SIDE_ARCS_RESIZED_TOP through setState when it finishes,
 * while animateExpand moves both start angles so the arcs travel from the bottom of the circle up
 * to meet near the top. Both animations only change the public fields and call invalidate, so each
 * redraw picks up the new values.
 */
package mivaren.com.hdfc.animated_circle_view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import app.core.AnimationState;

/**
 *<h1>Class for drawing left & right side sweeps</h1>
 **/

public class SideArcsView extends ComponentViewAnimation
{
    private Paint paint;
    private RectF oval;
    /**
     * Start of the left arc in Canvas degrees, where 0 is three o'clock and angles grow clockwise,
     * so 100 sits just left of the bottom.
     */
    public int leftStartAngle=100;

    /**
     * Mirror of the left start about 90 degrees: 80 is as far right of the bottom as 100 is left
     * of it.
     */
    public int rightStartAngle=80;
    public int sweepAngle;
    public SideArcsView(Context context,int strokeWidth,int color,int size){
        super(context,strokeWidth,color,size);

        initViews();
    }
 /*
  =============================================================================================================
  *                 Function to initialize views                                                               *
  =============================================================================================================
  */
    private void initViews(){
        // Paint must exist before initOval runs, because the oval inset is read from the paint's
        // stroke width.
        initPaint();

        sweepAngle=45;
        initOval();


    }
    /**
     * These static setters only store the value and do not redraw, so callers must call invalidate
     * themselves, as the animator listeners below do.
     */
    public static void setSweepAngle(SideArcsView obj,int angle){
        obj.sweepAngle=angle;
    }

    public static void  setLeftStartAngle(SideArcsView obj, int angle){
        obj.leftStartAngle=angle;
    }

    public static  void setRightStartAngle(SideArcsView obj, int angle){
        obj.rightStartAngle=angle;
    }
    @Override
    public void onDraw(Canvas canvas){

        super.onDraw(canvas);
        drawArcs(canvas);


    }
    /*
   =============================================================================================================
  *                          Function to draw left and right side arcs                                         *
  =============================================================================================================
  */
    private void drawArcs(Canvas canvas){
        // With sweep 45 the left arc runs clockwise from 100 to 145, and the right arc runs
        // counter-clockwise from 80 to 35, so the two arcs are symmetric about the vertical axis.
        canvas.drawArc(this.oval,leftStartAngle,sweepAngle,false,this.paint);
        canvas.drawArc(this.oval,rightStartAngle, -sweepAngle,false,this.paint);

    }
    /*
   =============================================================================================================
  *                          Function to init Oval                                                             *
  =============================================================================================================
  */
    private void initOval(){

        float diameter=this.size;
        // Insets the oval by half the stroke so the whole stroke stays inside the view: size 200
        // with stroke 10 gives an oval from 5 to 195 on both axes.
        float padding = paint.getStrokeWidth()/2f;
        this.oval=new RectF();
        this.oval.set(
                padding,
                padding,
                diameter-padding,
                diameter-padding
        );

    }
    /*
   =============================================================================================================
  *                          Function to Initialize paint                                                      *
  =============================================================================================================
  */
    private void initPaint(){
        paint=new Paint();

        paint.setColor(this.color);
        paint.setStrokeWidth(this.strokeWidth);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

    }
    /*
   =============================================================================================================
  *                      Function to Animate sweep decrease                                                    *
  *                      Animation Duration=620ms                                                              *
  =============================================================================================================
  */
    public void animateResize(){
        int AnimationDuration=620;
        // The sweep always starts from 45, whatever the current sweepAngle is, and decelerates
        // down to 8.
        ValueAnimator valueAnimator=ValueAnimator.ofInt(45,8);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(AnimationDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the cast holds, and invalidate redraws the
                // arcs on every frame.
                SideArcsView.setSweepAngle(SideArcsView.this,(Integer)animation.getAnimatedValue());
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after onAnimationCancel, so this state
                // is set even when the animation is cancelled.
                setState(AnimationState.SIDE_ARCS_RESIZED_TOP);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }
    /*
   =============================================================================================================
  *                      Function to Animate left and right side arcs                                          *
  =============================================================================================================
  */

    public void animateExpand(){
        // The offset from 0 to 165 is added to the left start and subtracted from the right start.
        // At 165 the left start is 265 and the right start is -85, which is 275, so with sweep 8
        // the arcs cover 265 to 273 and 267 to 275 around the top at 270. The sweep is left
        // unchanged, and this animation reports no state.
        ValueAnimator angleValueAnimator=ValueAnimator.ofInt(0,165);
        angleValueAnimator.setInterpolator(new DecelerateInterpolator());
        angleValueAnimator.setDuration(550);
        angleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                SideArcsView.setLeftStartAngle(SideArcsView.this,(Integer)animation.getAnimatedValue()+100);
                SideArcsView.setRightStartAngle(SideArcsView.this,80-(Integer)animation.getAnimatedValue());
                invalidate();
            }
        });
        angleValueAnimator.start();
    }

}
