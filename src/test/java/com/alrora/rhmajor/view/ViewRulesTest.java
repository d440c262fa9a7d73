/*
 * Robolectric tests that drive three custom views with synthetic touch gestures and check what
 * each one reports: the ruler's value and id through its scroll listener, the pager's current
 * item, and the index view's letters. Every gesture goes through drag, which dispatches the down,
 * move and up events straight to the view. The time field carries over from one drag to the next,
 * so each event in a test is stamped later than the one before. Each view is sized before it is
 * touched, either by measure and layout or by becoming the activity's content.
 */
package com.alrora.rhmajor.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared clock that drag moves forward, 20 ms per move and 1000 ms before the up, so later
     * gestures in the same test never reuse earlier timestamps.
     */
    private long time = SystemClock.uptimeMillis();

    /** 依次发出按下、逐点移动、抬起（抬起前停一秒，不算惯性滑动） */
    private void drag(View view, float y0, float y1, float... xs) {
        long down = time;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, xs[0], y0, 0));
        for (int i = 1; i < xs.length; i++) {
            time += 20;
            // Spreads y evenly from y0 to y1 over the moves; for example, xs of length 3 with y0
            // 25 and y1 265 gives 145 and then 265. xs must hold at least one x.
            float y = y0 + (y1 - y0) * i / (xs.length - 1);
            view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        time += 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, xs[xs.length - 1], y1, 0));
    }

    @Test
    public void rulerValueIsTickTimesStepWithinMinAndMax() {
        RulerView ruler = new RulerView(activity, null);
        ruler.setId(7);
        ruler.setStep(0.1f);
        ruler.setMin(20);
        ruler.setMax(280);
        List<String> values = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        ruler.setOnScrollListener((viewId, value) -> {
            ids.add(viewId);
            values.add(value);
        });
        // Gives the ruler a 300×100 size before any touch reaches it.
        ruler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ruler.layout(0, 0, 300, 100);

        // 10 px per tick at mdpi: moving the finger 50 px left goes 5 ticks up from 20
        drag(ruler, 50, 50, 200, 180, 150);
        // Min and max count ticks: tick 20 plus 5 is 25, and 25 times step 0.1 reads "2.5"; in the
        // same way, max 280 reads "28.0" and min 20 reads "2.0".
        assertEquals("2.5", values.get(values.size() - 1));
        // The listener receives the id that was set on the ruler above.
        assertEquals(Integer.valueOf(7), ids.get(0));
        // far past either end stops at max, then at min
        drag(ruler, 50, 50, 290, 0, -5000);
        assertEquals("28.0", values.get(values.size() - 1));
        drag(ruler, 50, 50, 0, 290, 9000);
        assertEquals("2.0", values.get(values.size() - 1));
    }

    @Test
    public void fixedViewPagerRefusesSwipesButTurnsBySetCurrentItem() {
        FixedViewPager pager = new FixedViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        // Runs the main looper's queued work so that the attached pager is laid out before its
        // width is read.
        shadowOf(Looper.getMainLooper()).idle();
        float w = pager.getWidth();

        pager.setCanSwipe(false);
        // A right-to-left drag across nearly the whole width, which with swiping off must leave
        // the pager on item 0.
        drag(pager, 100, 100, w - 10, w * 0.7f, w * 0.4f, 10);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());

        // the same swipe turns the page once swiping is allowed
        pager.setCanSwipe(true);
        // Starting from item 2, a left-to-right drag across the width goes back one page, to item
        // 1.
        drag(pager, 100, 100, 10, w * 0.4f, w * 0.7f, w - 10);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void fastIndexLetterComesFromTouchedRow() {
        FastIndexView index = new FastIndexView(activity, null);
        List<String> letters = new ArrayList<>();
        index.setListener(letters::add);
        // 27 rows (A–Z, #) of 10 px
        index.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        index.layout(0, 0, 30, 270);

        // Moves at y 145 and 265 follow the down at 25; with 10 px rows these fall in rows 2, 14
        // and 26, which are C, O and #.
        drag(index, 25, 265, 15, 15, 15);
        assertEquals("[C, O, #]", letters.toString());
    }
}
