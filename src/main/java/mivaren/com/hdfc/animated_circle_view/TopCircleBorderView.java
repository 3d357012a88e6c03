/*
 * Draws a circle outline that grows outward from the top point in both directions and animates it
 * until the circle is closed. Construction builds the paint, then an oval centred horizontally on
 * centerX with its top edge inset by half the stroke, then sets a 25-degree sweep. onDraw paints
 * two arcs from 270 degrees, one clockwise and one counter-clockwise, so each degree of sweep
 * extends the outline on both sides. animateSweep raises the sweep from 25 to 180, where the two
 * halves meet at the bottom, and then reports MAIN_CIRCLE_DRAWN_TOP through setState.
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
 *<h1>Class for top circle border sweep</h1>
 **/
public class TopCircleBorderView extends ComponentViewAnimation
{
    private Paint paint;
    private RectF oval;
    public int sweepAngle;
    public TopCircleBorderView(Context context,int strokeWidth,int color,int size){
        super(context,strokeWidth,color,size);


        initViews();
    }
 /*
  =============================================================================================================
  *                 Function to initialize views                                                               *
  =============================================================================================================
  */
    private void initViews(){
        initPaint();
        // initOval reads the paint's stroke width, so initPaint must run before it.
        initOval();
        sweepAngle=25;

    }
    /**
     * Only stores the value; redrawing is left to the caller, as in the update listener below.
     */
    public static void setSweepAngle(TopCircleBorderView obj,int angle){
        obj.sweepAngle=angle;
    }


    @Override
    public void onDraw(Canvas canvas){

        super.onDraw(canvas);
        drawArcs(canvas);


    }

    /*
   =============================================================================================================
  *                          Function to draw Top Border Sweep                                                 *
  =============================================================================================================
  */
    private void drawArcs(Canvas canvas){
        // 270 is twelve o'clock in Canvas degrees. With sweep 25 the arcs cover 270 to 295 and 245
        // to 270, a 50-degree cap at the top.
        canvas.drawArc(oval,270,sweepAngle,false,paint);
        canvas.drawArc(oval,270,-sweepAngle,false,paint);

    }
         /*
   =============================================================================================================
  *                          Function to init Oval                                                             *
  =============================================================================================================
  */
    private void initOval(){

        float padding = paint.getStrokeWidth()/2f;
        this.oval=new RectF();
        // Width and height are both 2*radius, so the oval is a circle. Only the top edge is
        // padded, so the circle sits just below the top of the view, with its stroke inside the
        // view.
        this.oval.set(
                    centerX-this.radius,
                    padding,
                    centerX+this.radius,
                    padding+2*this.radius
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
  *                      Function to Animate sweep increase                                                    *
  *                      Animation Duration=400ms                                                              *
  =============================================================================================================
  */
    public void animateSweep(){
        int AnimationDuration=400;
        // A sweep of 180 on each side covers the full 360 degrees, closing the outline at six
        // o'clock.
        ValueAnimator valueAnimator=ValueAnimator.ofInt(25,180);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(AnimationDuration);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TopCircleBorderView.setSweepAngle(TopCircleBorderView.this,(Integer)animation.getAnimatedValue());
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This is also reached after a cancel, because ValueAnimator calls onAnimationEnd
                // after onAnimationCancel.
                setState(AnimationState.MAIN_CIRCLE_DRAWN_TOP);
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

}
