// Stand-in for the pattern-lock library's view, which no registry serves: a 3x3 grid of dots joined by dragging.
package com.amnix.materiallockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class MaterialLockView extends View {
    /** A dot of the grid; its number in the pattern string is row * 3 + column + 1. */
    public static class Cell {
        private final int row, column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public String toString() { return String.valueOf(row * 3 + column + 1); }
    }

    /** Pattern listener; subclasses override {@link #onPatternDetected} to get each finished pattern. */
    public static class OnPatternListener {
        public void onPatternDetected(List<Cell> pattern, String patternString) {}
    }

    private static final Cell[] CELLS = new Cell[9];
    static {
        for (int i = 0; i < 9; i++) CELLS[i] = new Cell(i / 3, i % 3);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean dragging;
    private float fingerX, fingerY;

    public MaterialLockView(Context context) {
        this(context, null);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF3F51B5);
        linePaint.setStrokeWidth(6 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Clears the pattern and redraws. */
    public void clearPattern() {
        pattern.clear();
        dragging = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean exactW = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY;
        boolean exactH = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        int side = exactW ? MeasureSpec.getSize(widthSpec) : exactH ? MeasureSpec.getSize(heightSpec)
                : (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(side, widthSpec), resolveSize(side, heightSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touched dot starts the pattern
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                fingerX = event.getX();
                fingerY = event.getY();
                Cell cell = cellAt(fingerX, fingerY);
                if (cell != null && !pattern.contains(cell)) pattern.add(cell);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) return false;
                dragging = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) {
                    StringBuilder text = new StringBuilder();
                    for (Cell c : pattern) text.append(c);
                    listener.onPatternDetected(new ArrayList<>(pattern), text.toString());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Cell cellAt(float x, float y) {
        int col = (int) (x * 3 / getWidth()), row = (int) (y * 3 / getHeight());
        if (x < 0 || y < 0 || col > 2 || row > 2) return null;
        float radius = Math.min(getWidth(), getHeight()) / 9f;
        return Math.hypot(x - centreX(col), y - centreY(row)) <= radius ? CELLS[row * 3 + col] : null;
    }

    private float centreX(int col) { return (col + 0.5f) * getWidth() / 3f; }

    private float centreY(int row) { return (row + 0.5f) * getHeight() / 3f; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine(centreX(from.column), centreY(from.row), centreX(to.column), centreY(to.row), linePaint);
        }
        if (dragging && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centreX(last.column), centreY(last.row), fingerX, fingerY, linePaint);
        }
        float dot = Math.min(getWidth(), getHeight()) / 24f;
        for (Cell cell : CELLS) {
            boolean on = pattern.contains(cell);
            dotPaint.setColor(on ? 0xFF3F51B5 : 0xFF9E9E9E);
            canvas.drawCircle(centreX(cell.column), centreY(cell.row), on ? dot * 1.5f : dot, dotPaint);
        }
    }
}
