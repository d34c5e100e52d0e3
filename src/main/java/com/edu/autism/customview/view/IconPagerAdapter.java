package com.edu.autism.customview.view;

/**
 * Adapter that supplies an icon for each of its pages.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Get total number of pages in the adapter.
     */
    int getCount();
}
