/*
 * Drives StudentList and its fragment through the real UI and database: listing stored students,
 * creating one through the FAB dialog, cancelling, renaming and deleting. Students created through
 * the UI go via Ui.createStudent, which waits for the twelve default actions stored on a separate
 * thread.
 */
package com.edu.autism;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.Model.StudentInfo;
import com.edu.autism.database.SqliteController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentListTest {
    private final SqliteController mController = new SqliteController(RuntimeEnvironment.getApplication());

    @Test
    public void listsStoredStudents() {
        mController.insertStudent("Ann");
        mController.insertStudent("Ben");
        RecyclerView rows = Ui.studentRows(Robolectric.buildActivity(StudentList.class).setup().get());

        // Rows appear in insertion order: Ann at 0, Ben at 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Ann", Ui.text(rows, 0));
        assertEquals("Ben", Ui.text(rows, 1));
    }

    @Test
    public void createStoresTrimmedNameWithTwelvePairedDefaultActions() throws Exception {
        // The surrounding spaces are trimmed before the name is stored and shown.
        RecyclerView rows = Ui.studentRows(Ui.createStudent("  Cara  "));

        ArrayList<StudentInfo> students = mController.getAllStudents();
        assertEquals(1, students.size());
        assertEquals("Cara", students.get(0).getmStudentName());
        assertEquals("Cara", Ui.text(rows, 0));

        // Expected defaults in stored order; each name replaces underscores with spaces, for
        // example "drinking_water" gives the name "drinking water", drinking_water.png and
        // drinking_water.wav.
        String[] files = {"cold", "drawing", "drinking_water", "food", "go_out", "hot", "not_liking", "play", "sleep", "tired", "toilet", "unwell"};
        ArrayList<ActionAtribute> actions = mController.getAllActionList(students.get(0).getmStudentId());
        for (int i = 0; i < 12; i++) {
            assertEquals(files[i].replace('_', ' '), actions.get(i).getmActionName());
            assertEquals(files[i] + ".png", actions.get(i).getmActionImagePath());
            assertEquals(files[i] + ".wav", actions.get(i).getmAudioPath());
        }
    }

    @Test
    public void cancelStoresNothing() {
        StudentList screen = Robolectric.buildActivity(StudentList.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        // "Dan" is typed, but Cancel is pressed.
        Ui.answer(AlertDialog.BUTTON_NEGATIVE, "Dan");

        assertTrue(mController.getAllStudents().isEmpty());
        assertEquals(0, Ui.studentRows(screen).getAdapter().getItemCount());
    }

    @Test
    public void renameStoresAndShowsTheTrimmedNameOfAStudentCreatedInThisRun() throws Exception {
        RecyclerView rows = Ui.studentRows(Ui.createStudent("Eve"));
        // Row 0, Edit; this works only because the creation callback filled in the new student's
        // ID, which updateStudent matches on.
        Ui.option(rows, 0, 0);
        assertEquals("Eve", ((EditText) Ui.dialog().findViewById(R.id.input)).getText().toString());
        Ui.answer(AlertDialog.BUTTON_POSITIVE, " Evelyn ");

        assertEquals("Evelyn", mController.getAllStudents().get(0).getmStudentName());
        assertEquals("Evelyn", Ui.text(rows, 0));
    }

    @Test
    public void deleteRemovesTheStudentAndItsActionsOnly() throws Exception {
        mController.insertStudent("Fay");
        String fayId = mController.getLastStudentID();
        Ui.storeAction(mController, fayId, "swing");

        // Fay is stored before the screen opens, so she is row 0 and Gus, added through the FAB,
        // is row 1.
        StudentList screen = Ui.createStudent("Gus");
        String gusId = mController.getLastStudentID();
        RecyclerView rows = Ui.studentRows(screen);
        // Long-presses row 1 (Gus) and picks Delete.
        Ui.option(rows, 1, 1);

        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Fay", Ui.text(rows, 0));
        assertEquals(1, mController.getAllStudents().size());
        // Gus's twelve defaults are gone, while Fay's single action remains.
        assertTrue(mController.getAllActionList(gusId).isEmpty());
        assertEquals(1, mController.getAllActionList(fayId).size());
    }
}
