/*
 * Callback for taps and long presses on a list row, with position.
 */
package com.edu.autism;

import android.view.View;

public interface ClickListener {
    public void onClick(View view, int position);

    public void onLongClick(View view, int position);
}
