/*
 * Shows each score record line as a grid cell with its four grade counts and a readable date. Each
 * line holds five fields joined by 's': miss, bad, good, perfect counts, then the
 * epoch-millisecond time. This is the format PlayTrack.NotifyDone appends. The time is formatted
 * into underscore-separated parts with SimpleDateFormat, then rebuilt with an ordinal day suffix,
 * a month name from MonthRef and a 12-hour clock time.
 */
package com.rensara.riti.beat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreGalleryAdapter extends RecyclerView.Adapter<ScoreGalleryAdapter.ItemViewHolder> {

    String[] ScoreDataM;
    /**
     * Indexed by month number minus one, so index 0 is January and 11 is December.
     */
    String[] MonthRef;   //Reference for months of year.

    public ScoreGalleryAdapter(String[] score_data){
        ScoreDataM = score_data;
        MonthRef = new String[12];
        MonthRef[0] = "January";
        MonthRef[1] = "February";
        MonthRef[2] = "March";
        MonthRef[3] = "April";
        MonthRef[4] = "May";
        MonthRef[5] = "June";
        MonthRef[6] = "July";
        MonthRef[7] = "August";
        MonthRef[8] = "September";
        MonthRef[9] = "October";
        MonthRef[10] = "November";
        MonthRef[11] = "December";
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView PerfectView;
        TextView GoodView;
        TextView BadView;
        TextView MissView;
        TextView DateTimeView;


        ItemViewHolder(View itemView) {
            super(itemView);


            //Initialize text views
            PerfectView = itemView.findViewById(R.id.perfect_textview);
            GoodView = itemView.findViewById(R.id.good_textview);
            BadView = itemView.findViewById(R.id.bad_textview);
            MissView = itemView.findViewById(R.id.miss_textview);
            DateTimeView = itemView.findViewById(R.id.date_time);

        }
    }

    //Number of score records
    @Override
    public int getItemCount() {
        // One cell per record line, so the zero-length array given for an empty score file shows
        // an empty grid.
        return ScoreDataM.length;
    }

    //Inflate the score item
    @Override
    public ScoreGalleryAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_gallery_item, parent, false);
        ScoreGalleryAdapter.ItemViewHolder viewItemHolder = new ScoreGalleryAdapter.ItemViewHolder(inflatedView);
        return viewItemHolder;
    }

    @Override
    public void onBindViewHolder(ScoreGalleryAdapter.ItemViewHolder holder, int position) {

        // Every field is a plain integer, so 's' only appears as a separator. For example
        // "2s0s5s12s123456789" splits into miss 2, bad 0, good 5, perfect 12 and time 123456789.
        String[] score_details = ScoreDataM[position].split("s");

        //score_details[0]: miss     1 = bad    2 = good   3 = perfect    4 = time
        holder.MissView.setText(score_details[0]);  //Set the score details in Textviews
        holder.BadView.setText(score_details[1]);
        holder.GoodView.setText(score_details[2]);
        holder.PerfectView.setText(score_details[3]);
        long timeEarned = Long.parseLong(score_details[4]);  //Convert to long
        // The pattern uses the default locale and time zone and yields six parts: two-digit day,
        // two-digit month, year, 12-hour hour, minute and the AM/PM marker.
        String temp = new SimpleDateFormat("dd_MM_yyyy_hh_mm_aa").format(new Date(timeEarned));
        String[] time_parts = temp.split("_");
        //dd_MM_yyyy_hh_mm_aa
        char[] day_places = time_parts[0].toCharArray();
        String appendage;
        // A tens digit of '1' means 11 to 13, which all take "th". Otherwise the last digit picks
        // the suffix, so "21" gives "st", "22" gives "nd", "23" gives "rd" and "12" gives "th".
        // The length check keeps a one-character day from reading before the start of the array.
        if (day_places.length > 1 && day_places[day_places.length-2] == '1')
            appendage = "th";   //11th, 12th, 13th
        else if (day_places[day_places.length-1] == '1')
            appendage = "st";
        else if (day_places[day_places.length-1] == '2')
            appendage = "nd";
        else if (day_places[day_places.length-1] == '3')
            appendage = "rd";
        else
            appendage = "th";
        temp = time_parts[0] + appendage + " ";
        // The "MM" part runs from 01 to 12, so subtracting one always lands inside MonthRef.
        int month_num = Integer.parseInt(time_parts[1]);
        temp +=  MonthRef[month_num-1] + " ";
        temp+= Integer.parseInt(time_parts[2]) + " ";
        // Parsing the hour drops its leading zero, so "09" shows as 9. The minute is kept as text,
        // giving for example "9:05 PM".
        temp+= Integer.parseInt(time_parts[3]) + ":" +
                time_parts[4] + " " +
                time_parts[5];

        //Hour, minute, am/pm

        holder.DateTimeView.setText(temp);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
