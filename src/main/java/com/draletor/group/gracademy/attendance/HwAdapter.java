/*
 * Lays out and draws the days of one month as grid cells, marks each cell from the shared
 * attendance list, and tallies the counts the activity shows. refreshDays fills the static
 * day_string with yyyy-MM-dd strings for whole weeks, from the last days of the month before to
 * the first days of the month after, and resets every count. getView draws one cell, hides dates
 * outside the shown month and colours week-off days. It then calls setEventView, which marks the
 * cell from the entries with that date and reports the running totals through UpdateCount. Each
 * position adds to the counts only the first time it is drawn after refreshDays.
 */
package com.draletor.group.gracademy.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.model.AttendanceModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Cell - Adapter
 */
class HwAdapter extends BaseAdapter {
    private final Activity context;
    private ArrayList<String> items;
    /**
     * The same calendar object as the activity's shown month, so a month step there shows up here
     * on the next refreshDays.
     */
    private Calendar month;
    public GregorianCalendar pmonth; // calendar instance for previous month

    /**
     * calendar instance for previous month for getting complete view
     */
    public GregorianCalendar pmonthmaxset;
    private GregorianCalendar selectedDate;
    /**
     * Day of week of the 1st (Sunday 1 to Saturday 7); the 1st sits at position firstDay - 1, so
     * the positions before it hold days from the month before.
     */
    int firstDay;
    int maxWeeknumber;
    int prevMonthLength;
    int daysBeforeGrid;
    int cellCount;
    String itemvalue, currentDateString;
    DateFormat df;
    /**
     * dates shown in the grid, as yyyy-MM-dd
     */
    public static List<String> day_string;
    /**
     * The list the activity passes in, which is AttendanceModel.attendanceList itself.
     */
    public ArrayList<AttendanceModel> attendanceList;
    /**
     * Static, and replaced by each new adapter with the activity's own week-off list.
     */
    public static List<String> weekoff_dayName;

    /**
     * Colours one cell and, the first time the cell is drawn, adds to the totals for each entry on
     * that date.
     */
    public void setEventView(View view, int pos, TextView statusView, ImageView eventIcon) {
        int len = attendanceList.size();
        for (int i = 0; i < len; i++) {
            String schDate = attendanceList.get(i).completeDate;
            // Guards against a position beyond the laid-out days.
            if (day_string.size() > pos) {
                if (day_string.get(pos).equals(schDate)) {
                    // Same test as getView, so days of the months before and after get no marks or
                    // counts. It reads gridvalue, which getView sets for this same cell just
                    // before the call.
                    if (!(Integer.parseInt(gridvalue) > 1 && pos < firstDay) && !(Integer.parseInt(gridvalue) < 7 && pos > 28)) {
                        if (attendanceList.get(i).type.equalsIgnoreCase("attendance")) {
                            // Status "1" marks present and "2" absent; "H" is leave and colours
                            // the whole cell instead of the mark.
                            if (attendanceList.get(i).status.equals("1")) {
                                 statusView.setBackgroundResource(R.drawable.present);
                                if (countDay) presentCount++;
                            } else if (attendanceList.get(i).status.equals("2")) {
                                statusView.setBackgroundResource(R.drawable.ic_clear_black_24dp);
                                if (countDay) absentCount++;
                            } else if (attendanceList.get(i).status.equals("H")) {
                                view.setBackgroundColor(context.getResources().getColor(R.color.leavecolro));
                                if (countDay) leaveCount++;
                            }
                        } else if (attendanceList.get(i).type.equalsIgnoreCase("holiday")) {
                            view.setBackgroundColor(context.getResources().getColor(R.color.holiday_clr));
                            // A holiday on a week-off day is not counted again, since getView has
                            // already added that day to holidayCount.
                            if(countDay && !isWeekOff(attendanceList.get(i).completeDate)){
                                holidayCount++;
                            }

                        } else if (attendanceList.get(i).type.equalsIgnoreCase("event")) {
                            statusView.setBackgroundResource(R.drawable.event);
                            // On an event day, an absence or leave on the same date changes the
                            // mark. Otherwise the event day counts as present, once: a present
                            // entry on the same date has already counted it.
                            if(isAbsent(attendanceList.get(i).completeDate)){
                                statusView.setBackgroundResource(R.drawable.ic_clear_black_24dp);
                            }else if(isLeave(attendanceList.get(i).completeDate)){
                                statusView.setBackgroundResource(R.color.leavecolro);
                            }else if (countDay && !isPresent(attendanceList.get(i).completeDate)) {
                                presentCount++;
                            }
                        }
                    }
                }
            }

        }
        // Sent after every cell, with the totals gathered so far.
        updateCount.updateUI(presentCount, absentCount, holidayCount, leaveCount, totaldays);
    }

    /**
     * Formats the date's day name under the default locale, which the constructor set to US, and
     * compares it without case to the week-off names. If parsing fails, the name stays empty and
     * no name from the activity's list matches.
     */
    private boolean isWeekOff(String completeDate) {
        String currentDay = "";
        try {

            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date date = inputFormat.parse(completeDate);
            inputFormat = new SimpleDateFormat("EEEE");
            currentDay = inputFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < weekoff_dayName.size(); i++) {
            if (currentDay.equalsIgnoreCase(weekoff_dayName.get(i))) {
               return true;
            }
        }
        return false;
    }

    /**
     * Running totals since the last refreshDays, which sets them all to 0.
     */
    int holidayCount, presentCount, absentCount, leaveCount, totaldays;
    // the cells counted since the days were laid out, so a redrawn cell is not counted again
    private final Set<Integer> countedDays = new HashSet<>();
    /**
     * True while drawing a cell whose position is new to countedDays; it gates every count in
     * getView and setEventView.
     */
    private boolean countDay;


    private boolean isAbsent(String date){
        return hasStatus(date, "2");
    }

    private boolean isPresent(String date){
        return hasStatus(date, "1");
    }

    private boolean isLeave(String date){
        return hasStatus(date, "H");
    }

    /** Whether any attendance entry on that date has that status. */
    private boolean hasStatus(String date, String status){
        // Reads the static list, the same one passed in as attendanceList.
        for (int i = 0; i < AttendanceModel.attendanceList.size(); i++) {
            if (AttendanceModel.attendanceList.get(i).completeDate.equalsIgnoreCase(date)) {
                if (AttendanceModel.attendanceList.get(i).status.equals(status)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets the adapter push its totals to the screen; the activity implements it.
     */
    public interface UpdateCount {
        public void updateUI(int present, int absent, int holiday, int leave, int totalDays);
    }

    UpdateCount updateCount;

    /**
     * Keeps monthCalendar itself, not a copy, and sets its day to 1. It then lays out the days at
     * once, so the grid can draw as soon as the adapter is set.
     */
    public HwAdapter(Activity localActivity, GregorianCalendar monthCalendar, ArrayList<AttendanceModel> attendanceList, ArrayList<String> weekoff, UpdateCount count) {
        this.attendanceList = attendanceList;
        weekoff_dayName = weekoff;
        // day_string is static, so each new adapter replaces the list that the activity's click
        // handler reads.
        day_string = new ArrayList<>();
        // Changes the default locale for the whole process, so the "EEEE" formats here print the
        // English day names that the week-off list holds.
        Locale.setDefault(Locale.US);
        month = monthCalendar;
        selectedDate = (GregorianCalendar) monthCalendar.clone();
        context = localActivity;
        month.set(Calendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        currentDateString = df.format(selectedDate.getTime());
        updateCount = count;
        refreshDays();
    }

    public int getCount() {
        return day_string.size();
    }

    public Object getItem(int position) {
        return day_string.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    private String gridvalue;
    String currentDay;

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // add returns true only the first time a position is seen since refreshDays, so a cell
        // drawn again on scroll or refresh adds nothing to the counts.
        countDay = countedDays.add(position);
        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.cal_item, null);
        }
        TextView dayView = row.findViewById(R.id.date);
        TextView statusView = row.findViewById(R.id.txtstatus);
        ImageView eventIcon = row.findViewById(R.id.eventTXt);
        // A recycled cell loses the colours and mark of the day it showed before.
        row.setBackgroundResource(0);
        dayView.setTextColor(context.getResources().getColor(android.R.color.black));
        statusView.setBackgroundResource(0);
        // Cell strings are yyyy-MM-dd, so part 2 is the day, still with its leading zero.
        String[] dateParts = day_string.get(position).split("-");
        String day = dateParts[2];
        try {
            // If parsing fails, currentDay keeps the value from the cell drawn before.
            Date cellDate = new SimpleDateFormat("yyyy-MM-dd").parse(day_string.get(position));
            currentDay = new SimpleDateFormat("EEEE").format(cellDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        gridvalue = day.replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
        dayView.setText(gridvalue);
        // Blanks days from the month before, whose day is above 1 and which sit before the 1st.
        // With the 1st on a Wednesday (firstDay 4), positions 0 to 2 are blanked.
        if ((Integer.parseInt(gridvalue) > 1) && (position < firstDay)) {
            dayView.setClickable(false);
            dayView.setFocusable(false);
            dayView.setText("");
        } else if ((Integer.parseInt(gridvalue) < 7) && (position > 28)) {
            dayView.setClickable(false);
            dayView.setFocusable(false);
            dayView.setText("");
        } else {
            // Only days of the shown month reach here, so totaldays counts them, and each week-off
            // day is also added to holidayCount.
            if (countDay) totaldays++;
            // Whichever week-off name matches, the cell gets the week-off text and background
            // colours.
            for (int i = 0; i < weekoff_dayName.size(); i++) {
                if (currentDay.equalsIgnoreCase(weekoff_dayName.get(i))) {
                    dayView.setTextColor(context.getResources().getColor(R.color.disable_color));
                    if (countDay) holidayCount++;
                    if(weekoff_dayName.get(i).equalsIgnoreCase("sunday")){
                        row.setBackgroundColor(context.getResources().getColor(R.color.weekoffclr));
                    }
                    if(weekoff_dayName.get(i).equalsIgnoreCase("monday")){
                        row.setBackgroundColor(context.getResources().getColor(R.color.weekoffclr));
                    }
                    if(weekoff_dayName.get(i).equalsIgnoreCase("tuesday")){
                        row.setBackgroundColor(context.getResources().getColor(R.color.weekoffclr));
                    }
                    if(weekoff_dayName.get(i).equalsIgnoreCase("wednesday")){
                        row.setBackgroundColor(context.getResources().getColor(R.color.weekoffclr));
                    }
                    if(weekoff_dayName.get(i).equalsIgnoreCase("thursday")){
                        row.setBackgroundColor(context.getResources().getColor(R.color.weekoffclr));
                    }
                    if(weekoff_dayName.get(i).equalsIgnoreCase("friday")){
                        row.setBackgroundColor(context.getResources().getColor(R.color.weekoffclr));
                    }
                    if(weekoff_dayName.get(i).equalsIgnoreCase("saturday")){
                        row.setBackgroundColor(context.getResources().getColor(R.color.weekoffclr));
                    }
                }
            }
        }

        if (day_string.get(position).equals(currentDateString)) {

        }
        String itemvalue = day_string.get(position);
        if(itemvalue.length()==1){
            String temp = "0"+itemvalue;

        }
        String month = "" + (this.month.get(Calendar.MONTH) + 1);
        if(month.length()==1){
            month = "0"+month;
        }
        // Runs after the week-off colouring, so a holiday or leave colour replaces the week-off
        // background.
        setEventView(row, position, statusView, eventIcon);
        return row;
    }


    /**
     * Must run after the month changes and before the grid redraws, because the cell dates and
     * counts are rebuilt here.
     */
    public void refreshDays() {
        // clear items
        items.clear();
        day_string.clear();
        // Clearing the set and the totals lets each cell count once more for the new layout.
        countedDays.clear();
        holidayCount = presentCount = absentCount = leaveCount = totaldays = 0;
        Locale.setDefault(Locale.US);
        // pmonth starts as a copy of the shown month; getPrevMonthLength then moves it back one
        // month.
        pmonth = (GregorianCalendar) month.clone();
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);

        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // Whole weeks only: a month spanning five weeks gets 35 cells.
        cellCount = maxWeeknumber * 7;
        prevMonthLength = getPrevMonthLength();
        // daysBeforeGrid + 1 is the first date shown from the month before. For example, a
        // 30-day month before and a month starting on a Wednesday (firstDay 4) gives a start on
        // the 28th.
        daysBeforeGrid = prevMonthLength - (firstDay - 1);
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        // When the 1st is a Sunday (firstDay 1), daysBeforeGrid equals the previous month's
        // length, and the lenient calendar rolls that day over to the 1st of the shown month, so
        // no earlier days appear.
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, daysBeforeGrid + 1);
        // Each step formats the day and then moves one day on, so the dates cross month ends in
        // order.
        for (int n = 0; n < cellCount; n++) {
            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            day_string.add(itemvalue);
        }
    }

    /**
     * Moves pmonth to the month before and returns its number of days; from January it goes to
     * December of the year before, giving 31.
     */
    private int getPrevMonthLength() {
        int prevMonthLength = 0;
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            pmonth.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            pmonth.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
        prevMonthLength = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return prevMonthLength;
    }

    /**
     * Shows a dialog for the tapped date, built from the entries whose completeDate equals it; a
     * date with no entry shows nothing. The builder is shared across matches. Every match after
     * the first shows a dialog and dismisses it at once, so the dialog left open is the one for
     * the first matching entry.
     */
    public void showDateDetails(final String date, final Activity act, final int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(act);
        AlertDialog alertDialog;
        final int len = attendanceList.size();
        int count = 0;
        for (int i = 0; i < len; i++) {
            String entryDate = attendanceList.get(i).completeDate;
            if (entryDate.equals(date)) {
               count++;
                builder.setCancelable(false);
                // The status codes map to the same meanings as the cell marks: "1" Present, "2"
                // Absent, "H" Leave.
                if (attendanceList.get(i).type.equalsIgnoreCase("attendance")) {
                    if (attendanceList.get(i).status.equals("1")) {
                        builder.setMessage("Present");
                    } else if (attendanceList.get(i).status.equals("2")) {
                        builder.setMessage("Absent");
                    } else if (attendanceList.get(i).status.equals("H")) {
                        builder.setMessage("Leave");
                    }
                } else if (attendanceList.get(i).type.equalsIgnoreCase("holiday")) {
                    builder.setTitle("Holiday");
                    builder.setMessage(attendanceList.get(i).title);
                } else if (attendanceList.get(i).type.equalsIgnoreCase("event")) {
                    if(isAbsent(date)){
                        builder.setMessage(attendanceList.get(i).title);
                    }else {
                        builder.setMessage(attendanceList.get(i).title);
                    }
                }

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int which) {

                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
                if(count>1){
                    alertDialog.dismiss();
                }
            }
        }
    }
}
