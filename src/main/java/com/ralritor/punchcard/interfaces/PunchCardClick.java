/*
 * Item click listener that passes the clicked item as a plain Object.
 */
package com.ralritor.punchcard.interfaces;

public interface PunchCardClick {

    void onItemClick(Object object);
}
