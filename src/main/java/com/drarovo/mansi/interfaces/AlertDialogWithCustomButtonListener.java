/*
 * Two no-argument callbacks: one for submitting, one for cancelling.
 */
package com.drarovo.mansi.interfaces;

public interface AlertDialogWithCustomButtonListener {
    void onSubmit();
    void onCancel();
}
