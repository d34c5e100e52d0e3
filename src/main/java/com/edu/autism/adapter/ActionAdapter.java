/*
 * Binds a list of ActionAtribute items to image-only rows in a RecyclerView. Taps and long presses
 * on a row are sent to the listener given at construction. bind chooses each row's picture from
 * the item's image path and loads it, resized, with Picasso. The adapter keeps the caller's list
 * itself, not a copy, so both add and outside changes show after notifyDataSetChanged.
 */
package com.edu.autism.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(ActionAtribute item);
        void onLongClick(ActionAtribute item);
    }

    private ArrayList<ActionAtribute> mActions;
    private OnItemClickListener mListener;
    public ActionAdapter(ArrayList<ActionAtribute> actions, Context mContext, OnItemClickListener mListener) {
        this.mActions=actions;
        this.mContext = mContext;
        this.mListener=mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(mContext).inflate(R.layout.action_row, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every row shares the single listener passed to the constructor.
        holder.bind(mActions.get(position),mListener);
    }

    @Override
    public int getItemCount() {
        return mActions.size();
    }
    /**
     * Appends an item that has only a name; its null image path makes bind show R.drawable.logo.
     * notifyDataSetChanged redraws every row, not just the new one.
     */
    public void add(String  mAction) {
        ActionAtribute info=new ActionAtribute();
        info.setmActionName(mAction);
        mActions.add(info);
        notifyDataSetChanged();
    }
    //inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mActionImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mActionImage=(ImageView)itemView.findViewById(R.id.actionImage);

        }
        /**
         * Picks the image source in this order: a null path shows logo, an empty path shows data,
         * a path containing "storage" is loaded as a file, and anything else is loaded as an
         * asset.
         */
        public void bind(final ActionAtribute item,final OnItemClickListener listener) {
            if(item.getmActionImagePath()!=null) {
                if(!item.getmActionImagePath().isEmpty()) {
                    try{
                        if(item.getmActionImagePath().contains("storage")){
                            Uri fileName = Uri.fromFile(new File(item.getmActionImagePath()));
                            Picasso.with(mContext)
                                    .load(fileName)
                                    .placeholder(R.drawable.logo_autism)   // optional
                                    .error(R.drawable.logo_autism)      // optional
                                    .resize(150, 150)
                                    .into(mActionImage);
                        }else{
                            Picasso.with(mContext)
                                    .load("file:///android_asset/Images/" + item.getmActionImagePath())
                                    .placeholder(R.drawable.logo_autism)   // optional
                                    .error(R.drawable.logo_autism)      // optional
                                    .resize(150, 150)
                                    .into(mActionImage);
                        }
                       }catch (Exception mException){
                        mException.printStackTrace();
                    }
                }else{
                    // Both fallback pictures are drawn at 100x100, smaller than the 150x150 used
                    // for real images.
                    Picasso.with(mContext).load(R.drawable.data)
                            .placeholder(R.drawable.logo_autism)   // optional
                            .error(R.drawable.logo_autism)      // optional
                            .resize(100, 100)
                            .into(mActionImage);
                }

            }else {
                Picasso.with(mContext).load(R.drawable.logo)
                        .placeholder(R.drawable.logo_autism)   // optional
                        .error(R.drawable.logo_autism)      // optional
                        .resize(100, 100)
                        .into(mActionImage);
            }
            // Listeners are set again on every bind because holders are recycled, so each one
            // captures the item now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick(item);
                    // Returning true marks the long press as handled, so releasing the finger does
                    // not also fire a click.
                    return true;
                }
            });
        }
    }
}
