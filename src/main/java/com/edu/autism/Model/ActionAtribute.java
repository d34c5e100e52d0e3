/*
 * Holds one action card: its id, name, image path, audio path and the id of the student it belongs
 * to, as plain get and set fields. It is Serializable, so it can go through Java serialization.
 */
package com.edu.autism.Model;

import java.io.Serializable;

public class ActionAtribute implements Serializable {

    private String mActionId;
    private String mActionName;
    /**
     * Either a path containing "storage", loaded as a device file, or a name in the Images asset
     * folder; ActionAdapter picks by that test.
     */
    private String mActionImagePath;
    private String mAudioPath;
    private String mStudentId;

    public String getmActionId() {
        return mActionId;
    }

    public String getmActionName() {
        return mActionName;
    }

    public void setmActionName(String mActionName) {
        this.mActionName = mActionName;
    }

    public String getmActionImagePath() {
        return mActionImagePath;
    }

    public void setmActionImagePath(String mActionImagePath) {
        this.mActionImagePath = mActionImagePath;
    }

    public String getmAudioPath() {
        return mAudioPath;
    }

    public void setmAudioPath(String mAudioPath) {
        this.mAudioPath = mAudioPath;
    }


    public String getmStudentId() {
        return mStudentId;
    }

    public void setmStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public void setmActionId(String mActionId) {
        this.mActionId = mActionId;
    }
}
