/*
 * Drives one float from 0 to 1 over a given duration and stores each frame's value in scaleY,
 * notifying the listener given at construction on every update. Each animate call builds a fresh
 * animator through createAnimator; scaleX never changes here and stays 1.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class PhaseYAnimator {
   private ValueAnimator.AnimatorUpdateListener mListener;
   public float scaleX;
   public float scaleY;

   public PhaseYAnimator(ValueAnimator.AnimatorUpdateListener listener) {
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.mListener = listener;
   }

   public void animate(int duration) {
      this.animateWith(duration, EasingCurves.Linear);
   }

   public void animateWith(int duration, EasingCurves.Curve easing) {
      ObjectAnimator animator = this.createAnimator(duration, easing);
      animator.addUpdateListener(this.mListener);
      animator.start();
   }

   public final ObjectAnimator createAnimator(int duration, EasingCurves.Curve easing) {
      // The "phaseY" property name makes ObjectAnimator call setPhaseY by reflection on each
      // frame, so renaming that setter stops scaleY from updating.
      ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseY", new float[]{0.0F, 1.0F});
      animator.setInterpolator(easing);
      animator.setDuration((long)duration);
      return animator;
   }

   public float getScaleX() {
      return this.scaleX;
   }

   public float getScaleY() {
      return this.scaleY;
   }

   public void setPhaseY(float phase) {
      this.scaleY = phase;
   }
}
