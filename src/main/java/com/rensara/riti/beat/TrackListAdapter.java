/*
 * Shows a list of track names in a RecyclerView, one row per string in the given LinkedList, and
 * wires each row's clicks. The adapter stores that list by reference, so deleting a track in the
 * confirm dialog also changes the caller's list before every row is redrawn. Clicking a row sorts
 * that track's stored file, reads it back and starts PlayTrack with the text, its second line and
 * the typed bubble speed. Dialogs, file access and launches all go through
 * AppManager.CurrentActivity, which must point at the live activity.
 */
package com.rensara.riti.beat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedList;

public class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.ItemViewHolder> {

    /**
     * Held by reference, not copied; its order is the row order and its size the item count.
     */
    LinkedList<String> TrackDataM;

    public TrackListAdapter(LinkedList<String> trackData) {
        TrackDataM = trackData;
    }

    @Override
    public int getItemCount() {
        return TrackDataM.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (TrackDataM != null) {
            holder.TrackNameM.setText(TrackDataM.get(position));
            // Gives the holder's delete dialog a way to reach the list it removes from and the
            // adapter it refreshes.
            holder.ParentAdapterM = this;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView TrackNameM;
        Button DeleteButtonM;
        TrackListAdapter ParentAdapterM;

        ItemViewHolder(View itemView) {
            super(itemView);
            TrackNameM = itemView.findViewById(R.id.track_name);
            DeleteButtonM = itemView.findViewById(R.id.delete_button);
            DeleteButtonM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The name comes from the row's text, which onBindViewHolder set from the
                    // list, and is kept final so the dialog listeners can use it.
                    final String TrackName = TrackNameM.getText().toString();
                    AlertDialog AlertD = new AlertDialog.Builder(AppManager.CurrentActivity).create();
                    AlertD.setTitle("Wait!");
                    AlertD.setMessage("Are you sure that you want to delete " + TrackName + " ?");
                    AlertD.setButton(AlertD.BUTTON_NEGATIVE, "NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertD.setButton(AlertD.BUTTON_POSITIVE, "YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletes the track's files in both the tracks and scores folders,
                            // then removes the first list entry equal to the name and redraws all
                            // rows.
                            FileHelper.DeleteFile(AppManager.CurrentActivity, TrackName, "tracks");
                            FileHelper.DeleteFile(AppManager.CurrentActivity, TrackName, "scores");
                            ParentAdapterM.TrackDataM.remove(TrackName);
                            ParentAdapterM.notifyDataSetChanged();
                        }
                    });
                    AlertD.show();

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppManager.CurrentActivity, PlayTrack.class);
                    String TrackName = TrackNameM.getText().toString();
                    intent.putExtra("Track Name", TrackName);
                    intent.putExtra("Bubble Speed", ((EditText) AppManager.CurrentActivity.findViewById(R.id.bubble_speed)).getText().toString());
                    // Sorting runs before the read so the extra carries the sorted contents; the
                    // second line of that text is sent as the song path, so the file needs at
                    // least two lines.
                    FileHelper.SortTrack(TrackName);
                    String SortedFile = FileHelper.readFromFile(AppManager.CurrentActivity, TrackName, "tracks");
                    intent.putExtra("Sorted File", SortedFile);
                    intent.putExtra("Song Path", SortedFile.split("\n")[1]);
                    AppManager.CurrentActivity.startActivity(intent);
                }
            });
        }
    }

}
