/*
 * Shows quiz or test entries as cards in a RecyclerView, and tapping a card opens a details dialog
 * whose start button launches MainActivity for that entry. Data comes from the list passed to the
 * constructor: onBindViewHolder fills each card, and the click handler passes the bound position
 * to testDetailspopup, which reads the same list. The type string is read in every MyViewHolder
 * constructor to decide whether the institute name shows. Missing values arrive as text, where the
 * literal "null" or "0" hides the matching view.
 */
package com.draletor.group.gracademy.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.model.QuiztestModel;

import java.util.ArrayList;

public class Quizadapter extends RecyclerView.Adapter<Quizadapter.MyViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<QuiztestModel> quizDataList;
    /**
     * Compared case-insensitively with "test" in MyViewHolder; any other value keeps the institute
     * name visible.
     */
    String type;

    public Quizadapter(Context context, ArrayList<QuiztestModel> quizDataList,String type) {
        this.context = context;
        this.quizDataList = quizDataList;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_test_quiz_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txtTitle.setText(quizDataList.get(position).title);
        holder.txtSchoolName.setText("(" + quizDataList.get(position).institute_name + ")");
        // Recycled holders may still carry GONE from an earlier item, so the else branch must
        // reset VISIBLE. The text is set either way.
        if (quizDataList.get(position).subject_name.equalsIgnoreCase("null")) {
            holder.txtSubject.setVisibility(View.GONE);
        } else {
            holder.txtSubject.setVisibility(View.VISIBLE);
        }
        holder.txtSubject.setText(quizDataList.get(position).subject_name);

        String url = "";
        // Images hosted on Amazon S3 are already absolute URLs; anything else is a relative path,
        // e.g. "img/a.png" becomes AppData.baseUrl + "admin/img/a.png".
        if (quizDataList.get(position).image.contains("s3.amazonaws")) {
            url = quizDataList.get(position).image;
        } else {
            url = AppData.baseUrl + "admin/" + quizDataList.get(position).image;
        }
        // The placeholder drawable shows until Glide finishes loading, or if the load fails.
        Glide
                .with(context)
                .load(url)
                .placeholder(R.drawable.testing_24dp)
                .into(holder.imgTest);
        // The listener captures the position at bind time, so the dialog shows the entry this card
        // was bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDetailspopup(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizDataList.size();
    }

    /**
     * Builds a new dialog on each tap, so view visibility starts from the layout defaults and only
     * the hiding branches below are needed.
     */
    private void testDetailspopup(final int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layoutexamtext);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog window's current attributes so only width and height change, making
        // the dialog span the screen width.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        TextView txtTitle, txtDuration, txtSubject, txtQuestions, txtEndTime, txtStartTime, txtAmount;
        Button btnStart;

        txtTitle = dialog.findViewById(R.id.txtTestTitle);
        txtAmount = dialog.findViewById(R.id.txtammount);
        txtSubject = dialog.findViewById(R.id.txtSubject);
        txtDuration = dialog.findViewById(R.id.txtHours);
        txtStartTime = dialog.findViewById(R.id.txtStarttime);
        txtEndTime = dialog.findViewById(R.id.txtEndtime);
        txtQuestions = dialog.findViewById(R.id.txtTotalQuestion);
        btnStart = dialog.findViewById(R.id.btnStartTest);
        View firstView = dialog.findViewById(R.id.firstView);

        // The top divider view is hidden only when both subject and duration are missing; if
        // either is present it stays.
        if (quizDataList.get(position).subject_name.equalsIgnoreCase("null") && quizDataList.get(position).duration.equalsIgnoreCase("0")) {
            firstView.setVisibility(View.GONE);
        }
        txtTitle.setText(quizDataList.get(position).title);
        if (quizDataList.get(position).subject_name.equalsIgnoreCase("null"))
            txtSubject.setVisibility(View.GONE);
        // Subject and class are joined on two lines, e.g. "Math" and "10" give "Math\n(10)".
        txtSubject.setText(quizDataList.get(position).subject_name + "\n" + "(" + quizDataList.get(position).classstr + ")");
        if (quizDataList.get(position).duration.equalsIgnoreCase("0"))
            txtDuration.setVisibility(View.GONE);
        txtDuration.setText("Duration \n" + " " + quizDataList.get(position).duration + " Min");
        txtEndTime.setText("End Time \n" + " " + quizDataList.get(position).end_time);
        txtStartTime.setText("Start Time \n" + " " + quizDataList.get(position).start_time);
        if (quizDataList.get(position).totalquestion.equalsIgnoreCase("0"))
            txtQuestions.setVisibility(View.GONE);
        txtQuestions.setText("Total Question " + "\n" + " " + quizDataList.get(position).totalquestion);
        // The amount is shown exactly as received, with no currency formatting.
        txtAmount.setText("Price " + "\n" + quizDataList.get(position).amount + " \n");

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's login_code travels under the "url" extra key; the dialog is
                // dismissed after the activity is started.
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("url", quizDataList.get(position).login_code);
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTest;
        TextView txtTitle, txtSubject, txtSchoolName;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgTest = itemView.findViewById(R.id.imgTest);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubject = itemView.findViewById(R.id.txtsubject);
            txtSchoolName = itemView.findViewById(R.id.txtSchoolName);
            // Set once when the holder is created, so all cards from one adapter hide or show the
            // institute name alike.
            if (type.equalsIgnoreCase("test"))
                txtSchoolName.setVisibility(View.GONE);
        }
    }

}
