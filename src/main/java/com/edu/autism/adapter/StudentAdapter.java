/*
 * Binds StudentInfo items to text rows that show each student's name. Taps and long presses on a
 * row go to the listener given at construction. The adapter works on the caller's own list, so add
 * appends a name-only entry and redraws every row.
 */
package com.edu.autism.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.autism.Model.StudentInfo;
import com.edu.autism.R;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ViewHolder> {
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(StudentInfo item);
        void onLongClick(StudentInfo item);
    }

    private ArrayList<StudentInfo> mStudents;
    private OnItemClickListener mListener;
    public StudentAdapter(ArrayList<StudentInfo> students, Context mContext, OnItemClickListener mListener) {
        this.mStudents=students;
        this.mContext = mContext;
        this.mListener=mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(mContext).inflate(R.layout.student_row, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(mStudents.get(position),mListener);
    }

    @Override
    public int getItemCount() {
        return mStudents.size();
    }
    /**
     * The new entry's id stays null, so a listener that reads the id of this item gets null.
     */
    public void add(String  mStudent) {
        StudentInfo info=new StudentInfo();
        info.setmStudentName(mStudent);
        mStudents.add(info);
        notifyDataSetChanged();
    }
    //inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mStudentName;

        public ViewHolder(View itemView) {
            super(itemView);
            mStudentName=(TextView)itemView.findViewById(R.id.studentName);

        }
        /**
         * Called for each position shown; the listeners are replaced each time because holders are
         * recycled across items.
         */
        public void bind(final StudentInfo item,final OnItemClickListener listener) {
            mStudentName.setText(item.getmStudentName());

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
                    // Returning true consumes the long press, so the click listener is not also
                    // triggered.
                    return true;
                }
            });
        }
    }
}
