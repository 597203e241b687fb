/*
 * A finger-painting view that records each touch gesture as a smoothed Path together with the
 * color and width it was drawn with. On touch, a down event starts a stroke, moves extend it, and
 * an up event commits it to paths with a StrokeStyle in pathStrokes. onDraw paints the backing
 * bitmap, then each committed path in its own style, then the stroke in progress in the current
 * brush. undo removes the most recent committed stroke.
 */
package com.dordenia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawingView extends View {

	public static int brushColor;
	
	private Bitmap  bitmap;
	private Canvas  canvas;
	private Path    currentPath;
	private Paint   bitmapPaint;
 
	private Context context;
	private Paint paint;
	private float lastX, lastY;
 
	private ArrayList<Path> paths = new ArrayList<Path>();
	private ArrayList<Path> undonePaths = new ArrayList<Path>();
	/**
	 * Every path added to paths gets its entry here in the same step, which onDraw relies on when
	 * it looks up each style.
	 */
	private HashMap<Path, StrokeStyle> pathStrokes = new HashMap<Path, StrokeStyle>();
	private int strokeWidth;
 
	public DrawingView(Context c, int width, int height) {
		super(c);
 
		context = c;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(0x0FF00000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(10);
 
		canvas = new Canvas();
		currentPath = new Path();
		
		// The backing bitmap is sized by the constructor arguments, not by layout. Only background
		// color is drawn into it, and strokes stay as paths.
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        
        brushColor=Color.BLACK;
        
        strokeWidth=10;
	}
 
	
	public void setBrushColor(int color)
	{
		brushColor=color;
	}
	
	public void setPaintBackgrond(int color){
		
		// This paints into the backing bitmap, which onDraw draws before every stroke, so it
		// changes only what lies behind them.
		canvas.drawColor(color);
	    invalidate();
		
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
	}
 
	@Override
	protected void onDraw(Canvas canvas) {
		
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

		for (Path path : paths) {
			paint.setColor(pathStrokes.get(path).getColor());
			paint.setStrokeWidth(pathStrokes.get(path).getWidth()); 
			canvas.drawPath(path, paint);
		}
 		
		// draw the stroke in progress with the current brush color and size
		paint.setColor(brushColor);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawPath(currentPath, paint);
	
	}
 
	private void startStroke(float x, float y) {
		currentPath.reset();
		currentPath.moveTo(x, y);
		lastX = x;
		lastY = y;
	}
 
	private void continueStroke(float x, float y) {
		float dx =  Math.abs(x - lastX);
		float dy =  Math.abs(y - lastY);
		
		// Moves under 8 pixels on both axes are ignored. From (0,0), a move to (10,4) adds a curve
		// with control point (0,0) ending at the midpoint (5,2), while a move to (3,3) adds
		// nothing.
		if (dx >= 8 || dy >= 8) {
			currentPath.quadTo(lastX, lastY, (x + lastX)/2, (y + lastY)/2);
			lastX = x;
			lastY = y;
		}
	}
 
	private void finishStroke() {
		
		StrokeStyle strokeStyle = new StrokeStyle();
		strokeStyle.setColor(paint.getColor());
		strokeStyle.setWidth(strokeWidth);

		// This draws a line from the last midpoint to the last accepted touch point, so the stroke
		// reaches where the finger stopped.
		currentPath.lineTo(lastX, lastY);
		paths.add(currentPath);
		pathStrokes.put(currentPath, strokeStyle);

		// A new Path is needed because the committed one is now held in paths and used as a map
		// key. Resetting it would erase that stroke.
		currentPath = new Path();
		currentPath.reset();
		invalidate();
	}

	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		float x = event.getX();
		float y = event.getY();
 
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startStroke(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				continueStroke(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				finishStroke();
				invalidate();
				break;
		}
 
		// Returning true for the down event keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}
	
   public void undo() {
		
		if (paths.size()>0) {
			// The undone path is moved aside rather than discarded, and its style entry stays in
			// pathStrokes.
			undonePaths.add(paths.remove(paths.size()-1));
			invalidate();
		}
			
	}


	public void setStrokeSize(int size) {
		 paint.setStrokeWidth(size);
		 strokeWidth=size;
		 invalidate();
	}
	
}
