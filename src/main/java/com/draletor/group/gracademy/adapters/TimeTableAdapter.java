/*
 * Binds a list of timetable entries to RecyclerView rows inflated from layout_today_timetable.
 * ViewHolder looks up the five text views once per row, and onBindViewHolder fills them from the
 * entry at the position, so a recycled row is overwritten field by field. What the class field
 * shows depends on the global AppData user type.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.model.TimeTableModel;

import java.util.ArrayList;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {

    Context context;
    ArrayList<TimeTableModel> timeTableList;

    public TimeTableAdapter(Context context, ArrayList<TimeTableModel> timeTableList) {
        this.context = context;
        this.timeTableList = timeTableList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against viewGroup with attach set to false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_today_timetable, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtPeriod.setText(timeTableList.get(position).period);
        holder.txtteacherName.setText(timeTableList.get(position).teachername);
        holder.txtTime.setText(timeTableList.get(position).time);
        holder.txtSubject.setText(timeTableList.get(position).subjectName);
        // Compared case-insensitively, so "Student" also matches; student users see the teacher
        // name in the class field and all others see the class name.
        if (AppData.userType.equalsIgnoreCase("student")) {
            holder.txtClass.setText(timeTableList.get(position).teachername);

        } else {
            holder.txtClass.setText(timeTableList.get(position).className);

        }
    }

    @Override
    public int getItemCount() {
        return timeTableList.size();
    }

    /**
     * Caches the row's text views so binding avoids repeated lookups; txtPeriod maps to the
     * txtperead id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTime, txtSubject, txtPeriod, txtteacherName, txtClass;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtSubject = itemView.findViewById(R.id.txtSubject);
            txtClass = itemView.findViewById(R.id.txtClass);
            txtPeriod = itemView.findViewById(R.id.txtperead);
            txtteacherName = itemView.findViewById(R.id.txtteacherName);
        }
    }
}
