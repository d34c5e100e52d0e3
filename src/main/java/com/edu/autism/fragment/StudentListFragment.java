/*
 * Loads every stored student into a vertical list. A tap opens ActionList for that student, and a
 * long press offers edit or delete. The fields are static and shared by every instance.
 * onCreateView fills them, and onDestroyView clears the adapter and helper, so the getStudentInfo
 * callback works only while a view exists. That callback adds a name created elsewhere and then
 * takes the ID of the last stored student, so the student must be stored before studentCreation
 * runs.
 */
package com.edu.autism.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edu.autism.ActionList;
import com.edu.autism.Model.StudentInfo;
import com.edu.autism.R;
import com.edu.autism.StudentList;
import com.edu.autism.adapter.StudentAdapter;
import com.edu.autism.database.SqliteController;

import java.util.ArrayList;

/**
 * Shows the stored students. The list is static, so the callback from getStudentInfo, asked of any
 * instance, reaches the list on screen.
 */
public class StudentListFragment extends Fragment {
    /**
     * Static and not cleared in onDestroyView, unlike the adapter and helper; each onCreateView
     * replaces it with a fresh load.
     */
    private static ArrayList<StudentInfo> mStudents;
    private static StudentAdapter mAdapter;
    private static SqliteController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_student_list, container, false);
        // A new helper bound to the current activity is made for each view.
        mController = new SqliteController(getActivity());
        mStudents = mController.getAllStudents();
        mAdapter = new StudentAdapter(mStudents, getActivity(), new StudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StudentInfo item) {
                Intent intent = new Intent(getActivity(), ActionList.class);
                // ActionList reads this ID back with the same key and loads only that student's
                // actions.
                intent.putExtra(ActionList.STUDENT_ID, item.getmStudentId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(StudentInfo item) {
                buildOptionDialog(item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and the helper hold this screen's activity; the next onCreateView sets both.
        mAdapter = null;
        mController = null;
    }

    public StudentList.StudentInfo getStudentInfo() {
        return new StudentList.StudentInfo() {
            @Override
            public void studentCreation(String message) {
                // Uses the static adapter, which is null between onDestroyView and the next
                // onCreateView.
                mAdapter.add(message);
                // StudentAdapter.add leaves the ID out; the student was stored just before.
                mStudents.get(mStudents.size() - 1).setmStudentId(mController.getLastStudentID());
            }
        };
    }

    private void buildOptionDialog(final StudentInfo item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(item.getmStudentName());
        builder.setItems(new String[]{"Edit", "Delete"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    buildEditDialog(item);
                } else {
                    // Removes the student row and then every action stored under its ID;
                    // StudentListTest checks that other students' actions stay.
                    mController.deleteStudent(item);
                    mController.deleteAllActionForStudent(item.getmStudentId());
                    mStudents.remove(item);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.show();
    }

    private void buildEditDialog(final StudentInfo item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Edit User");
        // Reuses the one-field creation layout, prefilled with the current name.
        View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.student_creation, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        final EditText input = (EditText) viewInflated.findViewById(R.id.input);
        input.setText(item.getmStudentName());
        builder.setView(viewInflated);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                item.setmStudentName(input.getText().toString().trim());
                // Updates by student ID, so the item needs its ID, which studentCreation fills in
                // for students added during this run.
                mController.updateStudent(item.getmStudentName(), item.getmStudentId());
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
