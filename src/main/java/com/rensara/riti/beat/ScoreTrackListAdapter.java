package com.rensara.riti.beat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Lists tracks by name. Tapping one opens ScoreGallery for that track.
 */
public class ScoreTrackListAdapter extends RecyclerView.Adapter<ScoreTrackListAdapter.ItemViewHolder> {

    LinkedList<String> TrackDataM;

    public ScoreTrackListAdapter(LinkedList<String> file_data){
        TrackDataM = file_data;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView TrackNameM;    //Associate recyclerview with different views in above list
        ScoreTrackListAdapter ParentAdapterM;

        ItemViewHolder(final View itemView) {
            super(itemView);
            TrackNameM = itemView.findViewById(R.id.track_name); //Associate the item_track_name xml with the name attribute.
            // The listener is set once per holder and reads the name when clicked, so it follows
            // whatever position the holder is rebound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //When the button is clicked,

                    // The screen is started from whichever activity last registered itself as
                    // CurrentActivity.
                    Intent scoreGalleryActivity = new Intent(AppManager.CurrentActivity, ScoreGallery.class);
                    // The shown text is passed as the name, so it must match the score file name
                    // exactly.
                    scoreGalleryActivity.putExtra("Track Name", TrackNameM.getText().toString()); //Directing the track name to the name of the item that's been clicked
                    AppManager.CurrentActivity.startActivity(scoreGalleryActivity);
                }
            });
        }
    }

    //Number of tracks in the list
    @Override
    public int getItemCount() {
        return TrackDataM.size();
    }

    //Inflate the track list items
    @Override
    public ScoreTrackListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_track_list_item, parent, false);
        ItemViewHolder viewItemHolder = new ItemViewHolder(inflatedView);
        return viewItemHolder;
    }

    @Override
    public void onBindViewHolder(ScoreTrackListAdapter.ItemViewHolder holder, int position) {

        // With null data, the holder is left as it was.
        if(TrackDataM != null){
            holder.TrackNameM.setText(TrackDataM.get(position));
            holder.ParentAdapterM = this;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
