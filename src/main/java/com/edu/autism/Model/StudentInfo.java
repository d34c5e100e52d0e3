/*
 * Name and id pair for one student; rows added through StudentAdapter.add carry a name but no id.
 */
package com.edu.autism.Model;

public class StudentInfo {
    private String mStudentName;
    private String mStudentId;

    public String getmStudentName() {
        return mStudentName;
    }

    public void setmStudentName(String mStudentName) {
        this.mStudentName = mStudentName;
    }

    public String getmStudentId() {
        return mStudentId;
    }

    public void setmStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }
}
