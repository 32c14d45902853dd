/*
 * Builds one row per Studentsuportcell that shows only an icon. The icon is chosen from the
 * entry's title and is hidden when the entry has no number.
 */
package com.draletor.group.gracademy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.model.Studentsuportcell;

import java.util.ArrayList;

public class Callstudentadapter  extends BaseAdapter {
    Context context;
    ArrayList<Studentsuportcell> itemList;

    LayoutInflater inflater;


    public Callstudentadapter(Context ctx, ArrayList<Studentsuportcell> iList) {

        context = ctx;
        itemList = iList;


        inflater = LayoutInflater.from(ctx);

    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {

        view = inflater.inflate(R.layout.activity_callstudentadapter, null);
        ImageView imageView=view.findViewById(R.id.imageView);
        // An empty number hides the icon with GONE, so the row keeps no space for it. The title
        // checks below still run, but they only change the image of a hidden view.
        if (itemList.get(i).number.isEmpty())
        {
            imageView.setVisibility(View.GONE);
        }



        // Titles are matched exactly and case-sensitively against four department names. A title
        // that matches none keeps whatever image the layout declares.
        if(itemList.get(i).title.equals("Grievance cell")){

            imageView.setImageResource(R.drawable.gricell);
        }
        if(itemList.get(i).title.equals("Accounts Department")){

            imageView.setImageResource(R.drawable.accountsepartment);
        }if(itemList.get(i).title.equals("Exam Cell")){

            imageView.setImageResource(R.drawable.examcell);
        }if(itemList.get(i).title.equals("Admission Cell")){

            imageView.setImageResource(R.drawable.admissioncell);
        }



        return view;
    }

}
