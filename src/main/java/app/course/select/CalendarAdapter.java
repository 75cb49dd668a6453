/*
 * Feeds a month grid: seven weekday headers from Monday to Sunday, then blank cells up to the
 * month's first weekday, then one cell per day. Day numbers do not come from the position. Each
 * day cell that getView draws increments the shared counter dayNumber, so a redraw must begin
 * after a setter has reset it to zero and must request day cells in ascending order. bindDayCell
 * labels today, colours days that have a course in courseMap by date and study status, and fills
 * the selected day.
 */
package app.course.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.Calendar;
import java.util.Map;

public class CalendarAdapter extends BaseAdapter {

    public Context context;

    /**
     * Today's date, read once at construction. The month is 1-based so it can be compared with
     * selectedMonth.
     */
    public int currentYear;
    public int currentMonth;
    public int currentDay;

    /**
     * firstWeekday runs 1 for Monday through 7 for Sunday once setMonthLayout has normalised it;
     * it sets how many blank cells come before day 1.
     */
    public int daysInMonth;
    public int firstWeekday;

    /**
     * The selected year and month are compared with today to place the 今 label and to tell future
     * days from past ones. selectedDay is the day that gets the filled highlight.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    /**
     * Running day counter shared between getView calls; it holds the day last drawn, not a value
     * derived from the position.
     */
    public int dayNumber = 0;
    /**
     * Holds the last oval built by bindDayCell. The selected-day branch recolours this same
     * object, so it must have been created earlier in the same call.
     */
    public GradientDrawable dayBackground;

    /**
     * Keyed by day of month as a plain decimal string, such as "5" for the 5th, with no zero
     * padding.
     */
    public Map<String, CourseEntity> courseMap;

    public class CalendarViewHolder {
        public TextView textView;
    }

    public CalendarAdapter(Context context) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 makes January equal 1.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A firstWeekday of 0 is read as Sunday and stored as 7 so that the grid starts on Monday; for
     * example 3 (Wednesday) leaves two blank cells before day 1.
     */
    public void setMonthLayout(int daysInMonth, int firstWeekday) {
        this.daysInMonth = daysInMonth;
        this.firstWeekday = firstWeekday;
        dayNumber = 0;
        if (firstWeekday == 0) {
            this.firstWeekday = 7;
        }
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    @Override
    public int getCount() {
        // 7个表示 七个标题文字
        return daysInMonth + 7 + (firstWeekday - 1);
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CalendarViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
            viewHolder.textView = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CalendarViewHolder) convertView.getTag();
        }
        // Resets the text colour first because a recycled cell may still carry the selected day's
        // white text.
        viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        if (position < 7) {
            // 一~日
            viewHolder.textView.setBackground(null);
            switch (position) {
                case 0:
                    viewHolder.textView.setText("一");
                    break;
                case 1:
                    viewHolder.textView.setText("二");
                    break;
                case 2:
                    viewHolder.textView.setText("三");
                    break;
                case 3:
                    viewHolder.textView.setText("四");
                    break;
                case 4:
                    viewHolder.textView.setText("五");
                    break;
                case 5:
                    viewHolder.textView.setText("六");
                    break;
                case 6:
                    viewHolder.textView.setText("日");
                    break;
            }
            viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_4a));
        } else {
            // 根据日期的不同填充上不同的数字，目的是能够显示一些<空格>
            if (firstWeekday == 1) {
                dayNumber++;
                bindDayCell(viewHolder);
            } else if (position < firstWeekday - 1 + 7) {
                viewHolder.textView.setText("");
                viewHolder.textView.setBackground(null);
            } else {
                dayNumber++;
                bindDayCell(viewHolder);
            }
        }
        return convertView;
    }

    private void bindDayCell(CalendarViewHolder viewHolder) {
        // The 今 label needs both the selected month to be the current month and the counter to
        // equal today's day.
        if (selectedYear == currentYear && selectedMonth == currentMonth && currentDay == dayNumber) {
            viewHolder.textView.setText("今");
        } else {
            viewHolder.textView.setText(dayNumber + "");
        }

        // With a non-empty course map, a new oval is built for every day cell, even one with no
        // course, so the selected-day code below always has a drawable for this cell.
        if (courseMap != null && courseMap.size() > 0) {
            CourseEntity courseEntity = courseMap.get(dayNumber + "");
            // 圆形背景
            dayBackground = new GradientDrawable();
            dayBackground.setShape(GradientDrawable.OVAL);

            if (courseEntity != null) {
                // A course later than today in year, month or day gets a white ring in the main
                // colour. Otherwise a studyStatus of 1 gets a grey fill and any other status a
                // yellow fill.
                if (selectedYear > currentYear || (selectedYear == currentYear && (selectedMonth > currentMonth || (selectedMonth == currentMonth && dayNumber > currentDay)))) {
                    dayBackground.setStroke(1, ContextCompat.getColor(context, R.color.color_main));
                    dayBackground.setColor(Color.WHITE);
                    viewHolder.textView.setBackground(dayBackground);
                } else if (courseEntity.getStudyStatus() == 1) {
                    dayBackground.setColor(ContextCompat.getColor(context, R.color.color_f5));
                    viewHolder.textView.setBackground(dayBackground);
                } else {
                    dayBackground.setColor(ContextCompat.getColor(context, R.color.color_ffd800));
                    viewHolder.textView.setBackground(dayBackground);
                }
            } else {
                viewHolder.textView.setBackground(null);
            }

            // The selected day overrides any course styling with a main-colour fill and white
            // text.
            if (dayNumber == selectedDay) {
                dayBackground.setColor(ContextCompat.getColor(context, R.color.color_main));
                viewHolder.textView.setBackground(dayBackground);
                viewHolder.textView.setTextColor(Color.WHITE);
            }

        } else {
            // With no courses, only the selected day gets a background, and the other days have it
            // cleared for recycled cells.
            if (dayNumber == selectedDay) {
                dayBackground = new GradientDrawable();
                dayBackground.setShape(GradientDrawable.OVAL);
                dayBackground.setColor(ContextCompat.getColor(context, R.color.color_main));
                viewHolder.textView.setBackground(dayBackground);
                viewHolder.textView.setTextColor(Color.WHITE);
            } else {
                viewHolder.textView.setBackground(null);
            }
        }
    }

    /**
     * None of these setters calls notifyDataSetChanged; each only resets the counter so the next
     * full redraw numbers again from day 1.
     */
    public void setSelectedDate(int year, int month, int day) {
        this.selectedYear = year;
        this.selectedMonth = month;
        this.selectedDay = day;
        dayNumber = 0;
    }

    public void setSelectedDay(int day) {
        this.selectedDay = day;
        dayNumber = 0;
    }

    public Map<String, CourseEntity> getCourseMap() {
        return courseMap;
    }

    public void setCourseMap(Map<String, CourseEntity> courseMap) {
        this.courseMap = courseMap;
        dayNumber = 0;
    }
}
