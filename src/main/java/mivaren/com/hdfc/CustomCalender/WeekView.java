/*
 * Draws a three-day calendar grid starting at today's midnight: an hour-label column on the left,
 * a date header at the top and 24 hour rows. On each draw it asks the month listener for the
 * events of every month the shown days touch and keeps those that start inside the shown days. It
 * also stores one rectangle per event at the same index. Taps and long presses hit-test those
 * rectangles, and a horizontal fling moves the first day by three and redraws.
 */
package mivaren.com.hdfc.CustomCalender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.CalendarEvent;
import app.core.DateTimeLabelProvider;

/**
 * The app's week view: three day columns from today (a fling moves three days on), the 24 hours
 * down the side, and the events of the shown months drawn in their time slots. A tap on an event
 * reports it with its rectangle; a long press reports the event or the empty slot's time.
 */
public class WeekView extends View {
    /**
     * Sets both the number of day columns and the step of a fling.
     */
    private static final int DAYS = 3;

    public interface EventClickListener {
        void onEventClick(CalendarEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(CalendarEvent event, RectF eventRect);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This Calendar is mutated by flings, so every other use clones it first.
     */
    private final Calendar firstDay = today();
    /**
     * shownEvents and shownRects are parallel lists: index i of one belongs to index i of the
     * other. loadEvents refills both together.
     */
    private final List<CalendarEvent> shownEvents = new ArrayList<>();
    private final List<RectF> shownRects = new ArrayList<>();
    private final GestureDetector gestures;
    private MonthLoader.MonthChangeListener monthChangeListener;
    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private EmptyViewLongPressListener emptyViewLongPressListener;
    private DateTimeLabelProvider labels;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.LTGRAY);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture;
                // returning false would stop taps, long presses and flings from arriving.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int i = eventAt(e.getX(), e.getY());
                if (i >= 0 && eventClickListener != null) {
                    eventClickListener.onEventClick(shownEvents.get(i), shownRects.get(i));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int i = eventAt(e.getX(), e.getY());
                if (i >= 0 && eventLongPressListener != null) {
                    eventLongPressListener.onEventLongPress(shownEvents.get(i), shownRects.get(i));
                } else if (i < 0 && emptyViewLongPressListener != null && e.getX() > hourColumnWidth() && e.getY() > headerHeight()) {
                    emptyViewLongPressListener.onEmptyViewLongPress(timeAt(e.getX(), e.getY()));
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings page. A leftward fling has a negative velocity and
                // moves three days forward; a rightward fling moves three days back.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    firstDay.add(Calendar.DAY_OF_MONTH, velocityX < 0 ? DAYS : -DAYS);
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setMonthChangeListener(MonthLoader.MonthChangeListener listener) {
        monthChangeListener = listener;
        invalidate();
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setEmptyViewLongPressListener(EmptyViewLongPressListener listener) {
        emptyViewLongPressListener = listener;
    }

    public void setDateTimeInterpreter(DateTimeLabelProvider provider) {
        labels = provider;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout sizes are derived from the view's current width and height on every draw, so
        // they follow resizes.
        float left = hourColumnWidth(), top = headerHeight(), dayWidth = dayWidth(), hourHeight = hourHeight();
        for (int hour = 0; hour < 24; hour++) {
            float y = top + hour * hourHeight;
            canvas.drawLine(left, y, getWidth(), y, linePaint);
            if (labels != null) canvas.drawText(labels.formatHour(hour), 4, y + textPaint.getTextSize(), textPaint);
        }
        // Events are reloaded on every draw, so the listener is queried again after each
        // invalidate, including each fling.
        loadEvents();
        for (int d = 0; d < DAYS; d++) {
            Calendar day = (Calendar) firstDay.clone();
            day.add(Calendar.DAY_OF_MONTH, d);
            float x = left + d * dayWidth;
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
            if (labels != null) canvas.drawText(labels.formatDate(day), x + 4, top - 8, textPaint);
        }
        for (int i = 0; i < shownEvents.size(); i++) {
            eventPaint.setColor(shownEvents.get(i).getColor());
            canvas.drawRect(shownRects.get(i), eventPaint);
            String name = shownEvents.get(i).getName();
            canvas.drawText(name == null ? "" : name, shownRects.get(i).left + 4, shownRects.get(i).top + textPaint.getTextSize(), textPaint);
        }
    }

    /** Asks the listener for each month the shown days touch and keeps the events on those days. */
    private void loadEvents() {
        shownEvents.clear();
        shownRects.clear();
        if (monthChangeListener == null) return;
        Calendar last = (Calendar) firstDay.clone();
        last.add(Calendar.DAY_OF_MONTH, DAYS);
        List<String> months = new ArrayList<>();
        // Each month is requested once. For example, three days starting on January 30 touch
        // January and February, which gives two calls with months 1 and 2.
        for (Calendar day = (Calendar) firstDay.clone(); day.before(last); day.add(Calendar.DAY_OF_MONTH, 1)) {
            // The key uses Calendar's 0-based month, while the listener below receives month plus
            // one.
            String month = day.get(Calendar.YEAR) + "-" + day.get(Calendar.MONTH);
            if (months.contains(month)) continue;
            months.add(month);
            List events = monthChangeListener.onMonthChange(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
            if (events == null) continue;
            for (Object o : events) {
                CalendarEvent event = (CalendarEvent) o;
                // This is the column index: midnight of the start day minus the first day, in
                // whole days. An event at 10:30 two days after firstDay gets index 2.
                long days = (startOfDay(event.getStartTime()) - firstDay.getTimeInMillis()) / (24L * 3600 * 1000);
                // Events starting before the first day, or on the fourth day or later, get no
                // column and are dropped.
                if (event.getStartTime().before(firstDay) || days >= DAYS) continue;
                float x = hourColumnWidth() + days * dayWidth();
                float y1 = headerHeight() + minutes(event.getStartTime()) * hourHeight() / 60f;
                // The height is at least one text line plus 4 px. The same minimum applies when
                // the end time's clock value is earlier than the start's, for example an event
                // that ends after midnight.
                float y2 = Math.max(y1 + textPaint.getTextSize() + 4, headerHeight() + minutes(event.getEndTime()) * hourHeight() / 60f);
                shownEvents.add(event);
                shownRects.add(new RectF(x + 2, y1, x + dayWidth() - 2, y2));
            }
        }
    }

    private int eventAt(float x, float y) {
        // Searching from the end picks the rectangle drawn last, which is the one on top where
        // events overlap.
        for (int i = shownRects.size() - 1; i >= 0; i--) {
            if (shownRects.get(i).contains(x, y)) return i;
        }
        return -1;
    }

    private Calendar timeAt(float x, float y) {
        Calendar time = (Calendar) firstDay.clone();
        // The column comes from x and the minutes from y. With an hourHeight of 50, a point 125 px
        // below the header adds 150 minutes, giving 02:30 on that day.
        time.add(Calendar.DAY_OF_MONTH, (int) ((x - hourColumnWidth()) / dayWidth()));
        time.add(Calendar.MINUTE, (int) ((y - headerHeight()) / hourHeight() * 60));
        return time;
    }

    private float hourColumnWidth() {
        // The column fits the text "12 AM" at the current text size plus 8 px of padding.
        return textPaint.measureText("12 AM") + 8;
    }

    private float headerHeight() {
        // The date header is two text lines tall.
        return textPaint.getTextSize() * 2;
    }

    private float dayWidth() {
        return (getWidth() - hourColumnWidth()) / DAYS;
    }

    private float hourHeight() {
        // The floor of 1 px keeps hour rows positive when the view is shorter than the header.
        // timeAt divides by this value.
        return Math.max(1, (getHeight() - headerHeight()) / 24f);
    }

    /**
     * Minutes since midnight: 14:45 gives 885.
     */
    private static int minutes(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    private static long startOfDay(Calendar time) {
        Calendar day = (Calendar) time.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * This is the current day at midnight in the default time zone, used as the first shown day.
     */
    private static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(startOfDay(day));
        return day;
    }
}
