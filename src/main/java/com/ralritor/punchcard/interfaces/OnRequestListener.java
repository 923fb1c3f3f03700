/*
 * Request result listener: a result object on success, or an error message.
 */
package com.ralritor.punchcard.interfaces;

public interface OnRequestListener {

    void onSuccess(Object object);

    void onError(String errorMessage);
}
