/*
 * Lists one student's actions from the database in a three-column grid and lets the user play,
 * add, edit or delete them. The student ID arrives as the STUDENT_ID intent extra. It is used both
 * to load the actions and to tag each new one. mActions is the list handed to the adapter, and the
 * add, delete and edit steps change that list before refreshing the grid, so they rely on the
 * adapter showing that same list. One MediaPlayer is kept at a time: it is released before each
 * new sound and again in onDestroy.
 */
package com.edu.autism;

import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.adapter.ActionAdapter;
import com.edu.autism.database.SqliteController;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows one student's actions as pictures; a tap plays the action's sound.
 */
public class ActionList extends AppCompatActivity {
    /**
     * Intent extra key whose value is the student's ID as a String; StudentListFragment puts it,
     * and it is passed unchanged to getAllActionList and setmStudentId.
     */
    public static final String STUDENT_ID = "StudentId";

    private SqliteController mController;
    private ArrayList<ActionAtribute> mActions;
    private ActionAdapter mAdapter;
    private String mStudentId;
    /**
     * Player for the latest sound; null until the first tap on an action that has an audio path.
     */
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_list);

        mStudentId = getIntent().getStringExtra(STUDENT_ID);
        mController = new SqliteController(this);
        // This list object goes to the adapter below, and later removals and in-place edits on it
        // are what the grid shows after notifyDataSetChanged.
        mActions = mController.getAllActionList(mStudentId);
        mAdapter = new ActionAdapter(mActions, this, new ActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ActionAtribute item) {
                playSound(item.getmAudioPath());
            }

            @Override
            public void onLongClick(ActionAtribute item) {
                buildOptionDialog(item);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.actionList);
        // Three columns, so a student's twelve default actions fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildAddDialog();
            }
        });
    }

    /**
     * A bare file name plays from assets Audio, a path plays that file; no sound plays nothing.
     */
    private void playSound(String path) {
        // Returns before touching mPlayer, so a sound already playing keeps playing and an action
        // with no audio causes no error.
        if (path == null || path.isEmpty()) {
            return;
        }
        // Frees the previous player's native resources before replacing it, so at most one clip
        // plays at once.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            // Any slash makes it a file path, so "food.wav" opens the asset Audio/food.wav, while
            // "/storage/emulated/0/swing.wav" goes straight to setDataSource.
            if (path.contains("/")) {
                mPlayer.setDataSource(path);
            } else {
                AssetFileDescriptor descriptor = getAssets().openFd("Audio/" + path);
                // An asset lives inside the APK, so the player needs the start offset and length
                // within that file, not just the descriptor.
                mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
            }
            // prepare() is synchronous: it loads the source on the main thread before start().
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    private void buildAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add New Action");
        // Reuses the student-creation layout and its single input field; attachToRoot false gives
        // it layout params without adding it to the screen.
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.student_creation, (ViewGroup) findViewById(android.R.id.content), false);
        final EditText input = (EditText) viewInflated.findViewById(R.id.input);
        builder.setView(viewInflated);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActionAtribute mAtribute = new ActionAtribute();
                // The trimmed text is stored as is, an empty name included; the new action has no
                // image or audio path, so tapping it plays nothing until edited.
                mAtribute.setmActionName(input.getText().toString().trim());
                mAtribute.setmStudentId(mStudentId);
                // The insert must come before getLastRow below, so that the ID read there is this
                // row's.
                mController.insertActions(mAtribute);

                mAdapter.add(mAtribute.getmActionName());
                // ActionAdapter.add keeps only the name; the shown item needs its keys to be edited.
                ActionAtribute added = mActions.get(mActions.size() - 1);
                // getLastRow's number is kept as a String to match the other IDs; updateAction and
                // deleteAction match the row by these keys.
                added.setmActionId(String.valueOf(mController.getLastRow()));
                added.setmStudentId(mStudentId);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void buildOptionDialog(final ActionAtribute item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(item.getmActionName());
        builder.setItems(new String[]{"Edit", "Delete"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is "Edit" and 1 is "Delete", following the array order above.
                if (which == 0) {
                    buildEditDialog(item);
                } else {
                    // Deletes the stored row first, then removes the same object the adapter
                    // handed to onLongClick.
                    mController.deleteAction(item);
                    mActions.remove(item);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.show();
    }

    private void buildEditDialog(final ActionAtribute item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Edit Action");
        View viewInflated = LayoutInflater.from(this).inflate(R.layout.action_edit, (ViewGroup) findViewById(android.R.id.content), false);
        final EditText name = (EditText) viewInflated.findViewById(R.id.actionName);
        final EditText image = (EditText) viewInflated.findViewById(R.id.imagePath);
        final EditText audio = (EditText) viewInflated.findViewById(R.id.audioPath);
        name.setText(item.getmActionName());
        image.setText(item.getmActionImagePath());
        audio.setText(item.getmAudioPath());
        builder.setView(viewInflated);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Edits change the shown object in place, so the grid shows them after the refresh
                // without reloading.
                item.setmActionName(name.getText().toString().trim());
                item.setmActionImagePath(image.getText().toString().trim());
                item.setmAudioPath(audio.getText().toString().trim());
                // Matches the row by the item's action and student IDs; SqliteControllerTest shows
                // that a mismatched student ID updates nothing.
                mController.updateAction(item);
                mAdapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
