/*
 * Tests ActionList under Robolectric through its real views and database. Before each test,
 * describeMedia sets up media tracking: every source handed to a MediaPlayer is appended to
 * mPlayed, and file descriptors are described as "offset N". This lets a test compare what a tap
 * played with asset(name). Screens are opened either from a tapped student row or directly with a
 * stored student's ID, and the Ui helpers lay out the grid and answer dialogs.
 */
package com.edu.autism;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.database.SqliteController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionListTest {
    /**
     * The tests read and write the app database through this helper and rely on each test starting
     * with it empty.
     */
    private final SqliteController mController = new SqliteController(RuntimeEnvironment.getApplication());
    /** The sources that the app asked the player for; an asset is named by its offset in the APK. */
    private final ArrayList<DataSource> mPlayed = new ArrayList<>();

    @Before
    public void describeMedia() {
        // Asset descriptors all point into the same APK, so naming each by its start offset is
        // what tells two assets apart; a path source keeps its path as the name.
        DataSource.setFileDescriptorTransform(new DataSource.FileDescriptorTransform() {
            @Override
            public String toString(FileDescriptor descriptor, long offset) {
                return "offset " + offset;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Called when a player gets its data source, so a tap on an action with no audio
                // adds nothing here.
                mPlayed.add(source);
                // Reports a 500 ms clip with no preparation delay, so prepare() and start()
                // succeed for any source.
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
    }

    private static DataSource asset(String name) throws Exception {
        // Builds the same "offset N" source the transform gives for Audio/name, so equality means
        // that asset was played.
        return DataSource.toDataSource("offset " + RuntimeEnvironment.getApplication().getAssets().openFd("Audio/" + name).getStartOffset());
    }

    private ActionList open(String studentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionList.class).putExtra(ActionList.STUDENT_ID, studentId);
        // setup() runs the activity through create, start and resume, so the grid and FAB exist on
        // return.
        return Robolectric.buildActivity(ActionList.class, intent).setup().get();
    }

    private static RecyclerView grid(ActionList screen) {
        return (RecyclerView) screen.findViewById(R.id.actionList);
    }

    @Test
    public void tappingACreatedStudentShowsItsTwelveActionsAndATapPlaysItsOwnSound() throws Exception {
        StudentList students = Ui.createStudent("Ann");
        Ui.row(Ui.studentRows(students), 0).performClick();
        Intent next = shadowOf(students).getNextStartedActivity();
        ActionList screen = Robolectric.buildActivity(ActionList.class, next).setup().get();

        // Twelve default actions; in the order StudentListTest lists them (cold, drawing,
        // drinking_water, food, ...), position 3 is food, hence food.wav.
        assertEquals(12, grid(screen).getAdapter().getItemCount());
        Ui.row(grid(screen), 3).performClick();
        assertEquals(1, mPlayed.size());
        assertEquals(asset("food.wav"), mPlayed.get(0));
        // cold.wav is at position 0, so this fails if the tap played the wrong row's asset.
        assertFalse(asset("cold.wav").equals(mPlayed.get(0)));
    }

    @Test
    public void aStudentsScreenShowsOnlyItsOwnActions() {
        // Two students with one action each; the last student ID afterwards is Cal's, and the
        // screen must show only Cal's single card.
        for (String name : new String[]{"Ben", "Cal"}) {
            mController.insertStudent(name);
            Ui.storeAction(mController, mController.getLastStudentID(), name + " card");
        }
        ActionList screen = open(mController.getLastStudentID());

        assertEquals(1, grid(screen).getAdapter().getItemCount());
    }

    @Test
    public void anAddedActionIsStoredShownSilentAndEditableAtOnce() throws Exception {
        mController.insertStudent("Dee");
        String id = mController.getLastStudentID();
        ActionList screen = open(id);
        screen.findViewById(R.id.fab).performClick();
        // " swing " is stored and shown as "swing".
        Ui.answer(AlertDialog.BUTTON_POSITIVE, " swing ");

        assertEquals(1, grid(screen).getAdapter().getItemCount());
        assertEquals("swing", mController.getAllActionList(id).get(0).getmActionName());
        // The new action has no audio path, so the tap records nothing and the screen stays open.
        Ui.row(grid(screen), 0).performClick();
        assertTrue(mPlayed.isEmpty());
        assertFalse(screen.isFinishing());

        Ui.option(grid(screen), 0, 0);
        assertEquals("swing", ((EditText) Ui.dialog().findViewById(R.id.actionName)).getText().toString());
        // Ui.answer fills the name, image path and audio path fields in that order.
        Ui.answer(AlertDialog.BUTTON_POSITIVE, "swing high", "/storage/emulated/0/swing.png", "/storage/emulated/0/swing.wav");

        ActionAtribute stored = mController.getAllActionList(id).get(0);
        assertEquals("swing high", stored.getmActionName());
        assertEquals("/storage/emulated/0/swing.png", stored.getmActionImagePath());
        assertEquals("/storage/emulated/0/swing.wav", stored.getmAudioPath());
        Ui.row(grid(screen), 0).performClick();
        // The audio value contains "/", so it goes to setDataSource as a path; it is mPlayed's
        // first entry because the earlier tap recorded nothing.
        assertEquals(DataSource.toDataSource("/storage/emulated/0/swing.wav"), mPlayed.get(0));
    }

    @Test
    public void deleteRemovesOnlyThatAction() {
        mController.insertStudent("Eli");
        String id = mController.getLastStudentID();
        Ui.storeAction(mController, id, "run");
        Ui.storeAction(mController, id, "jump");
        ActionList screen = open(id);
        // Long-presses row 0 and picks Delete; "jump" left over shows that row 0 was "run", the
        // first stored.
        Ui.option(grid(screen), 0, 1);

        assertEquals(1, grid(screen).getAdapter().getItemCount());
        ArrayList<ActionAtribute> left = mController.getAllActionList(id);
        assertEquals(1, left.size());
        assertEquals("jump", left.get(0).getmActionName());
    }
}
