/*
 * Request hooks: show and hide progress, success with a result, an error dialog, and a view
 * update.
 */
package com.ralritor.punchcard.interfaces;

public interface Callback {

    void showProgress();

    void hideProgress();

    void onSuccess(Object object);

    void showDialog(String errorMessage);

    void updateView();
}
