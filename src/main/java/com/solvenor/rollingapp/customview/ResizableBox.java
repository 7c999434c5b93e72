/*
 * Draws a rectangle over the image that the user can move and resize by touch. The box is stored
 * as four insets, dstLeft, dstTop, dstRight and dstBottom, each measured inward from the matching
 * edge of the view. Its corners are therefore (dstLeft, dstTop) and (width - dstRight, height -
 * dstBottom). onDraw paints the border and a triangle at the middle of each edge, and stores those
 * midpoints in the handle points. onTouchEvent checks a touch-down against those points to pick a
 * handle, then passes each later move to moveHandle, which changes the insets and calls
 * invalidate.
 */
package com.solvenor.rollingapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.utils.BitmapLoader;

public class ResizableBox extends AppCompatImageView {
    public static final String KEY_PERCENT_BOTTOM = "key_percent_bottom";
    public static final String KEY_PERCENT_LEFT = "key_percent_left";
    public static final String KEY_PERCENT_RIGHT = "key_percent_right";
    public static final String KEY_PERCENT_TOP = "key_percent_top";
    public static final String KEY_BOTTOM = "key_bottom";
    public static final String KEY_LEFT = "key_left";
    public static final String KEY_RIGHT = "key_right";
    public static final String KEY_TOP = "key_top";

    private final int handleBottom = 3;
    private final int handleLeft = 0;
    private final int handleMove = 4;
    private final int handleRight = 2;
    private final int handleTop = 1;
    private final static int DEFAULT_HANDLE_COLOR = Color.BLACK;
    private final static int DEFAULT_BORDER_COLOR = Color.WHITE;
    private final static int DEFAULT_BORDER_WIDTH = 2;
    private final static int DEFAULT_MIN_HEIGHT = 100;
    private final static int DEFAULT_MIN_WIDTH = 100;
    /**
     * Midpoints of the box's edges, recomputed on every draw. Touch checks use the values from the
     * last draw, so these stay at (0,0) until the first onDraw.
     */
    Point bottomHandle;
    Point leftHandle;
    Point rightHandle;
    Point topHandle;
    /**
     * -1 means no drag is in progress; otherwise it holds the handle code passed to moveHandle on
     * each move.
     */
    private int activeHandle;
    private Paint borderPaint;
    private int borderColor;
    private int borderWidth;
    private Bitmap bitmap;
    private Drawable bottomDrawable;
    /**
     * Distance in pixels from the view's bottom edge to the box's bottom edge. The other dst
     * fields work the same way from their own edges.
     */
    private int dstBottom;
    private int dstLeft;
    private int dstRight;
    private int dstTop;
    private int handleColor;
    /**
     * Used as half the base and the height of each drawn triangle, and also as the touch radius
     * for grabbing a handle.
     */
    private int handleSize = 50;
    private Paint handlePaint;
    /**
     * Pointer position at the last whole-box drag event, so each move applies only the change
     * since the previous event.
     */
    private Point lastTouch;
    private int minHeight;
    private int minWidth;
    private Drawable topDrawable;
    private boolean touchEnabled = true;

    public ResizableBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Values are read by their position in R.styleable.ResizableBox, and the finally block
        // recycles the TypedArray even if a read throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ResizableBox, 0, 0);
        try {
            dstLeft = (int) obtainStyledAttributes.getDimension(3, 0.0f);
            dstRight = (int) obtainStyledAttributes.getDimension(4, 0.0f);
            dstBottom = (int) obtainStyledAttributes.getDimension(2, 0.0f);
            dstTop = (int) obtainStyledAttributes.getDimension(5, 0.0f);
            borderColor = obtainStyledAttributes.getColor(0, DEFAULT_BORDER_COLOR);
            borderWidth = (int) obtainStyledAttributes.getDimension(1, (float) DEFAULT_BORDER_WIDTH);
            handleColor = obtainStyledAttributes.getColor(6, DEFAULT_HANDLE_COLOR);
            minWidth = (int) obtainStyledAttributes.getDimension(8, (float) DEFAULT_MIN_WIDTH);
            minHeight = (int) obtainStyledAttributes.getDimension(7, (float) DEFAULT_MIN_HEIGHT);
            topDrawable = obtainStyledAttributes.getDrawable(10);
            bottomDrawable = obtainStyledAttributes.getDrawable(9);
        } finally {
            obtainStyledAttributes.recycle();
        }
        // The paints are built after the attributes are read, because they take their colors and
        // border width from those fields.
        initPaints();
        initPoints();
    }

    private void initPoints() {
        topHandle = new Point();
        leftHandle = new Point();
        rightHandle = new Point();
        bottomHandle = new Point();
        activeHandle = -1;
        lastTouch = new Point();
    }

    private void initPaints() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the border and triangle edges.
        borderPaint = new Paint(1);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth((float) borderWidth);
        handlePaint = new Paint(1);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(handleColor);
        handlePaint.setStrokeWidth(2.0f);
    }

    // handle: 0 left, 1 top, 2 right, 3 bottom, 4 moves the whole box
    public void moveHandle(Point point, int handle) {
        if (handle != 0) {
            if (handle != 1) {
                if (handle != 2) {
                    if (handle != 3) {
                        // Whole-box move: the same change is added to one inset and taken from the
                        // opposite one, so the box shifts without changing size. Example: dstLeft
                        // 100, dstRight 200 and dx 50 give 150 and 150. With dx 250, dstRight
                        // would become -50, so the horizontal move is dropped while the vertical
                        // one may still apply.
                        if (handle == 4) {
                            int x = point.x;
                            Point last = lastTouch;
                            int dx = x - last.x;
                            int dy = point.y - last.y;
                            int newTop = dstTop + dy;
                            int newBottom = dstBottom - dy;
                            int newLeft = dstLeft + dx;
                            int newRight = dstRight - dx;
                            if (newTop > 0 && newBottom > 0) {
                                dstTop = newTop;
                                dstBottom = newBottom;
                            }
                            if (newLeft > 0 && newRight > 0) {
                                dstLeft = newLeft;
                                dstRight = newRight;
                            }
                            // lastTouch moves on even when a move is refused, so the box does not
                            // jump to catch up when the pointer returns within the limits.
                            last.set(x, point.y);
                        }
                    } else if (point.y < getHeight() && point.y > 0 && point.y - dstTop > minHeight) {
                        dstBottom = getHeight() - point.y;
                    }
                } else if (point.x < getWidth() && point.x > 0 && point.x - dstLeft > minWidth) {
                    dstRight = getWidth() - point.x;
                }
            } else if (point.y < getHeight() && point.y > 0 && (getHeight() - dstBottom) - point.y > minHeight) {
                dstTop = point.y;
            }
        } else if (point.x < getWidth() && point.x > 0 && (getWidth() - dstRight) - point.x > minWidth) {
            dstLeft = point.x;
        }
        // Redraws even when nothing changed, which also refreshes the handle points used by the
        // next touch check.
        invalidate();
    }

    public int getBoderColor() {
        return borderColor;
    }

    public int getBoderWidth() {
        return borderWidth;
    }

    public int getDstBottom() {
        return dstBottom;
    }

    public int getDstLeft() {
        return dstLeft;
    }

    public int getDstRight() {
        return dstRight;
    }

    public int getDstTop() {
        return dstTop;
    }

    public int getHandleColor() {
        return handleColor;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawRect(new Rect(dstLeft, dstTop, width - dstRight, height - dstBottom), borderPaint);
        // Each handle sits at the middle of its edge. For a view 1000 wide with dstLeft 100 and
        // dstRight 200, the top and bottom handles have x = (800 + 100) / 2 = 450.
        topHandle.set(((width - dstRight) + dstLeft) / 2, dstTop);
        leftHandle.set(dstLeft, ((height - dstBottom) + dstTop) / 2);
        rightHandle.set(width - dstRight, ((height - dstBottom) + dstTop) / 2);
        bottomHandle.set(((width - dstRight) + dstLeft) / 2, height - dstBottom);
        Path path = new Path();
        // Each triangle has a base of 2 * handleSize lying on the edge and a tip handleSize inside
        // the box, so all four point inward.
        path.moveTo((float) topHandle.x, (float) (topHandle.y + handleSize));
        path.lineTo((float) (topHandle.x - handleSize), (float) topHandle.y);
        path.lineTo((float) (topHandle.x + handleSize), (float) topHandle.y);
        path.lineTo((float) topHandle.x, (float) (topHandle.y + handleSize));
        path.moveTo((float) (leftHandle.x + handleSize), (float) leftHandle.y);
        path.lineTo((float) leftHandle.x, (float) (leftHandle.y - handleSize));
        path.lineTo((float) leftHandle.x, (float) (leftHandle.y + handleSize));
        path.lineTo((float) (leftHandle.x + handleSize), (float) leftHandle.y);
        path.moveTo((float) (rightHandle.x - handleSize), (float) rightHandle.y);
        path.lineTo((float) rightHandle.x, (float) (rightHandle.y - handleSize));
        path.lineTo((float) rightHandle.x, (float) (rightHandle.y + handleSize));
        path.lineTo((float) (rightHandle.x - handleSize), (float) rightHandle.y);
        path.moveTo((float) bottomHandle.x, (float) (bottomHandle.y - handleSize));
        path.lineTo((float) (bottomHandle.x - handleSize), (float) bottomHandle.y);
        path.lineTo((float) (bottomHandle.x + handleSize), (float) bottomHandle.y);
        path.lineTo((float) bottomHandle.x, (float) (bottomHandle.y - handleSize));
        canvas.drawPath(path, handlePaint);
        // Drawn after the border and handles, across the full view width and one twenty-fifth of
        // the view height.
        if (topDrawable != null) {
            topDrawable.setBounds(0, 0, width, height / 25);
            topDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With touch turned off, every event is still consumed, so views underneath do not get it,
        // but the box does not change.
        if (!touchEnabled) {
            return true;
        }
        Point point = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        int action = motionEvent.getAction();
        // The action codes are MotionEvent's ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2).
        // Any other action is reported as handled without any effect.
        if (action != 0) {
            if (action != 1) {
                if (action == 2 && activeHandle != -1) {
                    moveHandle(point, activeHandle);
                }
            } else if (activeHandle != -1) {
                activeHandle = -1;
            }
        } else if (BitmapLoader.getInstance().distance(point, topHandle) <= handleSize) {
            activeHandle = 1;
        } else if (BitmapLoader.getInstance().distance(point, leftHandle) <= handleSize) {
            activeHandle = 0;
        } else if (BitmapLoader.getInstance().distance(point, rightHandle) <= handleSize) {
            activeHandle = 2;
        } else if (BitmapLoader.getInstance().distance(point, bottomHandle) <= handleSize) {
            activeHandle = 3;
        } else {
            // A touch strictly inside the box and away from every handle starts a whole-box drag,
            // and records the start point for the first change.
            int x = point.x;
            if (x < rightHandle.x && x > leftHandle.x) {
                int y = point.y;
                if (y > topHandle.y && y < bottomHandle.y) {
                    activeHandle = 4;
                    lastTouch.set(x, y);
                }
            }
        }
        // Returning true, including for the touch-down, keeps the rest of the gesture's move and
        // up events coming to this view.
        return true;
    }

    /**
     * Stores the value and updates the paint; no redraw is requested.
     */
    public void setBoderColor(int color) {
        borderColor = color;
        borderPaint.setColor(color);
    }

    public void setBoderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth((float) width);
    }

    /**
     * Sets only the inset. The box and its handle points change on the next draw, since no redraw
     * is requested here.
     */
    public void setDstBottom(int bottom) {
        dstBottom = bottom;
    }

    public void setDstLeft(int left) {
        dstLeft = left;
    }

    public void setDstRight(int right) {
        dstRight = right;
    }

    public void setDstTop(int top) {
        dstTop = top;
    }

    public void setHandleColor(int color) {
        handleColor = color;
        handlePaint.setColor(color);
    }

    public void setMinHeight(int height) {
        minHeight = height;
    }

    public void setMinWidth(int width) {
        minWidth = width;
    }

    /**
     * When false, touches are consumed but ignored, and the box can still be changed through the
     * setDst methods.
     */
    public void setTouchEnable(boolean enabled) {
        touchEnabled = enabled;
    }
}
