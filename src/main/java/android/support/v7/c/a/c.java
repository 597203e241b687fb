/*
 * Draws the drawer toggle as three stroked lines in one reusable Path, rebuilt on each draw call
 * from the current progress, so the menu bars turn step by step into the shaft and two head arms
 * of a back arrow. The constructor reads the theme's drawer arrow style: color, thickness, spin
 * and gap go through the public setters, and the sizes go straight into fields. The setters this
 * class defines invalidate only when a value actually changes. draw then interpolates every
 * length, angle and rotation between the bar state and the arrow state.
 */
package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.appcompat.R;

// Drawer toggle icon that morphs between three bars and an arrow as the progress goes from 0 to 1.
public class c extends Drawable {
   private static final float ARROW_HEAD_ANGLE = (float)Math.toRadians(45.0D);
   private float arrowHeadLength;
   private float arrowShaftLength;
   private float barLength;
   private final int size;
   private final Paint paint;
   private final Path path;
   private float progress;
   private float barGap;
   private boolean spin;
   private boolean verticalMirror;
   /**
    * Starts at 2, which matches no case in draw. It therefore takes the default branch, which
    * mirrors only under a right-to-left layout.
    */
   private int direction;
   /**
    * Half the stroke width times cos 45°, recomputed whenever the thickness changes; thickness 2
    * gives about 0.707. At full progress it trims each end of the shaft, and the head arms start
    * from it instead of from the bar spacing.
    */
   private float maxCutForBarSize;

   public c(Context context) {
      this.paint = new Paint();
      this.path = new Path();
      this.verticalMirror = false;
      this.direction = 2;
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeJoin(Paint.Join.MITER);
      this.paint.setStrokeCap(Paint.Cap.BUTT);
      this.paint.setAntiAlias(true);
      // The defaults passed to each getter apply only when neither the theme nor the default style
      // supplies a value. Every read must come before recycle, which releases the array.
      TypedArray attributes = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.setColor(attributes.getColor(R.styleable.DrawerArrowToggle_color, 0));
      this.setBarThickness(attributes.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
      this.setSpinEnabled(attributes.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
      this.setGapSize(Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      this.size = attributes.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
      this.barLength = Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
      this.arrowHeadLength = Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      this.arrowShaftLength = attributes.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
      attributes.recycle();
   }

   // Linear interpolation between the two values by the given fraction.
   private static float lerp(float from, float to, float fraction) {
      return (to - from) * fraction + from;
   }

   @Override
   public void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      boolean mirrored;
      // 0 and 1 are fixed directions, 3 and the default follow the layout direction
      switch(this.direction) {
      case 0:
         mirrored = false;
         break;
      case 1:
         mirrored = true;
         break;
      case 3:
         mirrored = false;
         if(DrawableCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR) {
            mirrored = true;
         }
         break;
      default:
         if(DrawableCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mirrored = true;
         } else {
            mirrored = false;
         }
      }

      // The diagonal of a square with side arrowHeadLength. After the 45° angle below, each arm
      // spans arrowHeadLength in both x and y: with 6 the diagonal is about 8.49, and cos and sin
      // of 45° bring it back to 6 each.
      float headLength = (float)Math.sqrt(this.arrowHeadLength * this.arrowHeadLength * 2.0F);
      headLength = lerp(this.barLength, headLength, this.progress);
      float shaftLength = lerp(this.barLength, this.arrowShaftLength, this.progress);
      float inset = Math.round(lerp(0.0F, this.maxCutForBarSize, this.progress));
      float angle = lerp(0.0F, ARROW_HEAD_ANGLE, this.progress);
      float startRotation;
      // Unmirrored, the rotation runs from -180° to 0°; mirrored, from 0° to 180°. Either way it
      // is a half turn, so the symmetric bars look alike at the start. At full progress the head
      // sits left of the shaft, or right when mirrored.
      if(mirrored) {
         startRotation = 0.0F;
      } else {
         startRotation = -180.0F;
      }

      float endRotation;
      if(mirrored) {
         endRotation = 180.0F;
      } else {
         endRotation = 0.0F;
      }

      float rotation = lerp(startRotation, endRotation, this.progress);
      float headDx = Math.round(Math.cos(angle) * headLength);
      float headDy = Math.round(Math.sin(angle) * headLength);
      this.path.rewind();
      // At progress 0 the arms lie at ±(stroke + gap) with angle 0 and length barLength, so they
      // are flat bars. At progress 1 they start at ∓maxCutForBarSize, crossing over the shaft.
      float barOffset = lerp(this.paint.getStrokeWidth() + this.barGap, -this.maxCutForBarSize, this.progress);
      float shaftStart = -shaftLength / 2.0F;
      this.path.moveTo(inset + shaftStart, 0.0F);
      this.path.rLineTo(shaftLength - inset * 2.0F, 0.0F);
      this.path.moveTo(shaftStart, barOffset);
      this.path.rLineTo(headDx, headDy);
      this.path.moveTo(shaftStart, -barOffset);
      this.path.rLineTo(headDx, -headDy);
      this.path.close();
      canvas.save();
      float strokeWidth = this.paint.getStrokeWidth();
      // Half the vertical space left after three strokes and two gaps, rounded down to an even
      // pixel count by the int cast and integer division. Height 24, stroke 2 and gap 3 leave 12,
      // giving 12 / 4 * 2 = 6; adding 2 * 1.5 + 3 = 6 puts the middle bar at y 12, the center.
      float barsTop = (int)(bounds.height() - 3.0F * strokeWidth - this.barGap * 2.0F) / 4 * 2;
      double middleBarOffset = strokeWidth * 1.5D + this.barGap;
      canvas.translate(bounds.centerX(), (float)(barsTop + middleBarOffset));
      if(this.spin) {
         float sign;
         // The vertical-mirror flag reverses the turning direction and mirroring reverses it
         // again, so the two together cancel out.
         if(mirrored ^ this.verticalMirror) {
            sign = -1.0F;
         } else {
            sign = 1.0F;
         }

         canvas.rotate(sign * rotation);
      } else if(mirrored) {
         canvas.rotate(180.0F);
      }

      canvas.drawPath(this.path, this.paint);
      canvas.restore();
   }

   @Override
   public int getIntrinsicHeight() {
      return this.size;
   }

   @Override
   public int getIntrinsicWidth() {
      return this.size;
   }

   @Override
   public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   @Override
   public void setAlpha(int alpha) {
      if(alpha != this.paint.getAlpha()) {
         this.paint.setAlpha(alpha);
         this.invalidateSelf();
      }

   }

   // Sets the bar color.
   public void setColor(int color) {
      if(color != this.paint.getColor()) {
         this.paint.setColor(color);
         this.invalidateSelf();
      }

   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
      this.invalidateSelf();
   }

   // Flips the spin direction of the bars.
   public void setVerticalMirror(boolean flipped) {
      if(this.verticalMirror != flipped) {
         this.verticalMirror = flipped;
         this.invalidateSelf();
      }

   }

   // Sets the gap between the bars.
   public void setGapSize(float gap) {
      if(gap != this.barGap) {
         this.barGap = gap;
         this.invalidateSelf();
      }

   }

   // Sets the morph progress between bars (0) and arrow (1).
   public void setProgress(float progress) {
      if(this.progress != progress) {
         this.progress = progress;
         this.invalidateSelf();
      }

   }

   // Sets whether the bars rotate while morphing.
   public void setSpinEnabled(boolean spinBars) {
      if(this.spin != spinBars) {
         this.spin = spinBars;
         this.invalidateSelf();
      }

   }

   // Sets the bar thickness.
   public void setBarThickness(float thickness) {
      if(this.paint.getStrokeWidth() != thickness) {
         this.paint.setStrokeWidth(thickness);
         this.maxCutForBarSize = (float)(thickness / 2.0F * Math.cos(ARROW_HEAD_ANGLE));
         this.invalidateSelf();
      }

   }
}
