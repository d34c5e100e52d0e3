/*
 * Tests SqliteController directly on the app database: the count on a fresh database, and that
 * updating or deleting an action needs both its own ID and its student ID to match.
 */
package com.edu.autism;

import com.edu.autism.Model.ActionAtribute;
import com.edu.autism.database.SqliteController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SqliteControllerTest {
    private final SqliteController mController = new SqliteController(RuntimeEnvironment.getApplication());

    @Test
    public void getCursorCountIsZeroOnANewDatabase() {
        assertEquals(0, mController.getCursorCount());
    }

    @Test
    public void updateAndDeleteActionChangeNothingUnderAnotherStudent() {
        mController.insertStudent("Ann");
        String id = mController.getLastStudentID();
        Ui.storeAction(mController, id, "run");
        ActionAtribute action = mController.getAllActionList(id).get(0);
        // Shifts the student ID by one, for example "1" to "2", so the action ID still matches but
        // the student ID does not.
        action.setmStudentId(String.valueOf(Integer.parseInt(id) + 1));
        action.setmActionName("walk");

        // Both calls return the number of affected rows: 0 while the student ID is wrong.
        assertEquals(0, mController.updateAction(action));
        assertEquals(0, mController.deleteAction(action));
        // The stored name is still "run", so the update with "walk" changed nothing.
        assertEquals("run", mController.getAllActionList(id).get(0).getmActionName());

        action.setmStudentId(id);
        // With the right student ID, one row is updated and then one is deleted.
        assertEquals(1, mController.updateAction(action));
        assertEquals(1, mController.deleteAction(action));
    }
}
