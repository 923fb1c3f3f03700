/*
 * One-method listener called to refresh the branch list.
 */
package com.ralritor.punchcard.interfaces;

public interface BranchesCallback {

    void onBranchRefresh();
}
