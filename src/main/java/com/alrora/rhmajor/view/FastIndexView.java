/*
 * Draws a vertical strip of the 27 index letters in equal cells and maps touches to them. A touch
 * highlights the cell under the finger and reports its letter once for each change of cell.
 * setSelectedWord marks a letter from outside the view. mSelected is shown bold and coloured,
 * while mTouched is only coloured as long as the finger is down.
 */
package com.alrora.rhmajor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条 A–Z 和 #：按下或滑过某个字母时回调 onLetterUpdate，
 * 列表停下时 setSelectedWord 标出当前组的字母。
 */
public class FastIndexView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener mListener;
    /**
     * Index into LETTERS, or -1 for none; both setSelectedWord and touch handling write it.
     */
    private int mSelected = -1;
    private int mTouched = -1;

    public FastIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnLetterUpdateListener listener) {
        mListener = listener;
    }

    /** 标出某组的字母；组号 "*" 对应 # */
    public void setSelectedWord(String word) {
        // Maps "*" to "#", maps null to an empty string that matches nothing, and uppercases the
        // rest. A word with no matching letter clears the selection.
        String letter = "*".equals(word) ? "#" : word == null ? "" : word.toUpperCase();
        mSelected = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) mSelected = i;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // The preferred height gives each letter 1.5 times the text size.
        int height = (int) (LETTERS.length * mPaint.getTextSize() * 1.5f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getCellHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelected || i == mTouched ? 0xFF1E9CFF : 0xFF666666);
            mPaint.setFakeBoldText(i == mSelected);
            // Centres each letter vertically in its cell by moving the baseline half the glyph
            // height below the cell centre.
            float baseline = cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    private float getCellHeight() {
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: a height of 540 gives 20px cells, so y = 45 picks index 2, "C".
                // Clamping keeps drags above or below the strip on "A" or "#".
                int index = (int) (event.getY() / getCellHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Reporting only on a change of cell avoids repeated callbacks while the finger
                // stays on one letter.
                if (index != mTouched) {
                    mTouched = index;
                    mSelected = index;
                    invalidate();
                    if (mListener != null) mListener.onLetterUpdate(LETTERS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger removes only the touch highlight; the touched letter stays
                // selected.
                mTouched = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
