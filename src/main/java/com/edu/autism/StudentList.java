/*
 * Activity that lists students and, from its floating button, opens a dialog to create a new one.
 * Confirming the dialog stores the trimmed name through SqliteController. A background thread then
 * fetches getLastStudentID and inserts one default action per bundled audio asset for that id.
 * After the thread starts, the name is passed to the StudentInfo callback obtained from a
 * StudentListFragment.
 */
package com.edu.autism;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.database.SqliteController;
import com.edu.autism.fragment.StudentListFragment;

import java.io.IOException;

public class StudentList extends AppCompatActivity {
    private SqliteController controller;
    /**
     * Callback told about each created student; it is fetched in onCreate and fetched again on
     * every confirm.
     */
    private StudentInfo mStudentInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);

        mStudentInfo=new StudentListFragment().getStudentInfo();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        controller=new SqliteController(this);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildAlertDialog();


            }
        });
    }

    private void buildAlertDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Create New User");

// Set up the input
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.student_creation, (ViewGroup) findViewById(android.R.id.content), false);
        final EditText input = (EditText) viewInflated.findViewById(R.id.input);
        builder.setView(viewInflated);

// Set up the buttons
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Trimming drops surrounding spaces, so "  ab " is stored as "ab"; the same
                // trimmed text is later handed to the callback.
                controller.insertStudent(input.getText().toString().trim());
                //Scheduling thread other thread
                        Thread mThread=new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String mStudentId=controller.getLastStudentID();

                                //Inserting default contents

                                insertDefaultAction(mStudentId);
                            }
                        });
                mThread.start();

                mStudentInfo=new StudentListFragment().getStudentInfo();
                mStudentInfo.studentCreation(input.getText().toString().trim());

            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Builds one ActionAtribute per file in the Audio assets and stores each for the given student
     * through insertDefaultActions.
     */
    private void insertDefaultAction(String mStudentId) {

        try {
            String mAudioList[]=getAssets().list("Audio");
            String mImageList[]=getAssets().list("Images");
            // The i-th name is paired with the i-th audio file and the i-th image by position
            // alone.
            String mActionList[]=new String[]{"cold","drawing","drinking water","food","go out","hot","not liking","play","sleep","tired","toilet","unwell"};

            // The loop runs over the Audio count, so the Images folder and the 12 names must each
            // have at least that many entries.
            int size=getAssets().list("Audio").length;

            for (int i=0;i<size;i++){

                ActionAtribute mAtribute=new ActionAtribute();

                mAtribute.setmAudioPath(mAudioList[i]);
                mAtribute.setmStudentId(mStudentId);
                mAtribute.setmActionName(mActionList[i]);
                mAtribute.setmActionImagePath(mImageList[i]);

                controller.insertDefaultActions(mAtribute);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Receives the trimmed name of a student just created in the dialog.
     */
    public interface StudentInfo {
        void studentCreation(String message);
    }
}
