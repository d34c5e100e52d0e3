/*
 * Test helpers that operate the screens through their views. They idle the main looper so posted
 * work and dialogs settle, fill dialog fields and press buttons, pick long-press options, lay out
 * a RecyclerView so its rows exist, and create a student end to end. Most helpers idle first, so
 * earlier clicks have taken effect before a view or dialog is read.
 */
package com.edu.autism;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.database.SqliteController;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers that drive the real screens as a user would. */
final class Ui {
    static void idle() {
        // Runs the main-looper tasks that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        idle();
        // Returns the most recently shown dialog, so the caller must have just opened the one it
        // wants.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the dialog's inputs, in order, and presses OK or Cancel. */
    static void answer(int button, String... texts) {
        AlertDialog dialog = dialog();
        // Fields are tried in this order, and ones missing from the dialog use no text: the
        // student dialog puts texts[0] into input, and the action edit dialog takes three texts
        // for name, image and audio.
        int[] ids = {R.id.input, R.id.actionName, R.id.imagePath, R.id.audioPath};
        int next = 0;
        for (int id : ids) {
            EditText field = (EditText) dialog.findViewById(id);
            if (field != null && next < texts.length) {
                field.setText(texts[next++]);
            }
        }
        dialog.getButton(button).performClick();
        idle();
    }

    /** Long-presses a row and picks Edit (0) or Delete (1). */
    static void option(RecyclerView list, int position, int which) {
        row(list, position).performLongClick();
        // Picks the list entry at index which, matching the Edit/Delete order of setItems.
        dialog().getListView().performItemClick(null, which, which);
        idle();
    }

    static View row(RecyclerView list, int position) {
        idle();
        // RecyclerView makes row views only after measure and layout; the row asked for must fit
        // in the 1080x1920 area or no holder is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position)).getText().toString();
    }

    static RecyclerView studentRows(StudentList screen) {
        // The fragment's view is the RecyclerView itself, as its onCreateView returns it.
        return (RecyclerView) screen.getSupportFragmentManager().findFragmentById(R.id.studentListFragment).getView();
    }

    /** Creates a student through the FAB and waits for its twelve default actions; returns the screen. */
    static StudentList createStudent(String name) throws InterruptedException {
        StudentList screen = Robolectric.buildActivity(StudentList.class).setup().get();
        screen.findViewById(R.id.fab).performClick();
        answer(AlertDialog.BUTTON_POSITIVE, name);
        // A separate helper on the same database, used only to read back what the screen stored.
        SqliteController controller = new SqliteController(screen);
        String id = controller.getLastStudentID();
        // StudentList stores the default actions on a thread of its own.
        for (int i = 0; i < 100 && controller.getAllActionList(id).size() < 12; i++) {
            Thread.sleep(50);
        }
        assertEquals(12, controller.getAllActionList(id).size());
        return screen;
    }

    static void storeAction(SqliteController controller, String studentId, String name) {
        ActionAtribute action = new ActionAtribute();
        action.setmActionName(name);
        action.setmStudentId(studentId);
        // Stores a name-only action with no image or audio path, without going through any screen.
        controller.insertActions(action);
    }
}
