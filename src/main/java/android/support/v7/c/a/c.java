package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.appcompat.R;

// Drawer toggle icon that morphs between three bars and an arrow as the progress goes from 0 to 1.
public class c extends Drawable {
   private static final float b = (float)Math.toRadians(45.0D);
   private float c;
   private float e;
   private float d;
   private final int i;
   private final Paint a;
   private final Path h;
   private float k_2;
   private float f;
   private boolean g;
   private boolean j_2;
   private int m;
   private float l;

   public c(Context context) {
      this.a = new Paint();
      this.h = new Path();
      this.j_2 = false;
      this.m = 2;
      this.a.setStyle(Paint.Style.STROKE);
      this.a.setStrokeJoin(Paint.Join.MITER);
      this.a.setStrokeCap(Paint.Cap.BUTT);
      this.a.setAntiAlias(true);
      TypedArray attributes = context.getTheme().obtainStyledAttributes(null, R.styleable.DrawerArrowToggle, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.a(attributes.getColor(R.styleable.DrawerArrowToggle_color, 0));
      this.b(attributes.getDimension(R.styleable.DrawerArrowToggle_thickness, 0.0F));
      this.a(attributes.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true));
      this.c((float)Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      this.i = attributes.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
      this.d = (float)Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_barLength, 0.0F));
      this.c = (float)Math.round(attributes.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      this.e = attributes.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
      attributes.recycle();
   }

   // Linear interpolation between the two values by the given fraction.
   private static float a(float from, float to, float fraction) {
      return (to - from) * fraction + from;
   }

   @Override
   public void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      boolean notMirrored = false;
      boolean mirrored;
      // 0 and 1 are fixed directions, 3 and the default follow the layout direction
      switch(this.m) {
      case 0:
         mirrored = notMirrored;
         break;
      case 1:
         mirrored = true;
         break;
      case 3:
         mirrored = notMirrored;
         if(DrawableCompat.getLayoutDirection(this) == 0) {
            mirrored = true;
         }
         break;
      default:
         if(DrawableCompat.getLayoutDirection(this) == 1) {
            mirrored = true;
         } else {
            mirrored = false;
         }
      }

      float headLength = (float)Math.sqrt((double)(this.c * this.c * 2.0F));
      headLength = a(this.d, headLength, this.k_2);
      float shaftLength = a(this.d, this.e, this.k_2);
      float inset = (float)Math.round(a(0.0F, this.l, this.k_2));
      float angle = a(0.0F, b, this.k_2);
      float startRotation;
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

      float rotation = a(startRotation, endRotation, this.k_2);
      float headDx = (float)Math.round(Math.cos((double)angle) * (double)headLength);
      float headDy = (float)Math.round(Math.sin((double)angle) * (double)headLength);
      this.h.rewind();
      float barOffset = a(this.a.getStrokeWidth() + this.f, -this.l, this.k_2);
      float shaftStart = -shaftLength / 2.0F;
      this.h.moveTo(inset + shaftStart, 0.0F);
      this.h.rLineTo(shaftLength - inset * 2.0F, 0.0F);
      this.h.moveTo(shaftStart, barOffset);
      this.h.rLineTo(headDx, headDy);
      this.h.moveTo(shaftStart, -barOffset);
      this.h.rLineTo(headDx, -headDy);
      this.h.close();
      canvas.save();
      float strokeWidth = this.a.getStrokeWidth();
      float barsTop = (float)((int)((float)bounds.height() - 3.0F * strokeWidth - this.f * 2.0F) / 4 * 2);
      double middleBarOffset = strokeWidth * 1.5D + (double)this.f;
      canvas.translate((float)bounds.centerX(), (float)((double)barsTop + middleBarOffset));
      if(this.g) {
         float sign;
         if(mirrored ^ this.j_2) {
            sign = -1.0F;
         } else {
            sign = 1.0F;
         }

         canvas.rotate(sign * rotation);
      } else if(mirrored) {
         canvas.rotate(180.0F);
      }

      canvas.drawPath(this.h, this.a);
      canvas.restore();
   }

   @Override
   public int getIntrinsicHeight() {
      return this.i;
   }

   @Override
   public int getIntrinsicWidth() {
      return this.i;
   }

   @Override
   public int getOpacity() {
      return -3;
   }

   @Override
   public void setAlpha(int alpha) {
      if(alpha != this.a.getAlpha()) {
         this.a.setAlpha(alpha);
         this.invalidateSelf();
      }

   }

   // Sets the bar color.
   public void a(int color) {
      if(color != this.a.getColor()) {
         this.a.setColor(color);
         this.invalidateSelf();
      }

   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      this.a.setColorFilter(colorFilter);
      this.invalidateSelf();
   }

   // Flips the spin direction of the bars.
   public void b(boolean flipped) {
      if(this.j_2 != flipped) {
         this.j_2 = flipped;
         this.invalidateSelf();
      }

   }

   // Sets the gap between the bars.
   public void c(float gap) {
      if(gap != this.f) {
         this.f = gap;
         this.invalidateSelf();
      }

   }

   // Sets the morph progress between bars (0) and arrow (1).
   public void d(float progress) {
      if(this.k_2 != progress) {
         this.k_2 = progress;
         this.invalidateSelf();
      }

   }

   // Sets whether the bars rotate while morphing.
   public void a(boolean spinBars) {
      if(this.g != spinBars) {
         this.g = spinBars;
         this.invalidateSelf();
      }

   }

   // Sets the bar thickness.
   public void b(float thickness) {
      if(this.a.getStrokeWidth() != thickness) {
         this.a.setStrokeWidth(thickness);
         this.l = (float)((double)(thickness / 2.0F) * Math.cos((double)b));
         this.invalidateSelf();
      }

   }
}
