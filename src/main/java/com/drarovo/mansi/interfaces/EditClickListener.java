/*
 * Single no-argument callback that signals an edit click.
 */
package com.drarovo.mansi.interfaces;

public interface EditClickListener {

    public void onEditClick();
}
