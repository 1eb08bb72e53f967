/*
 * Holds shared string and integer constants: date patterns, dialog button labels, the app name,
 * permission prompt text and a permission request code.
 */
package com.drarovo.mansi.helper;

public interface Consts {
    String DT_FORMAT1 = "yyyy-MM-dd HH:mm:ss";
    String DT_FORMAT2 = "yyyy-MM-dd";
    /**
     * KK is the 0-11 hour used in an AM/PM pattern, paired here with the a marker.
     */
    String DT_FORMAT3 = "dd MMM yyyy KK:mm a";
    String DT_FORMAT4 = "dd MMM yyyy";
    String TAG = "@@@ ";
    String SUBMIT="Submit";
    String CANCEL="Cancel";
    String YES="Yes";
    String NO="No";
    String  MANSI="Mansi";
    String WRITE_PERMISSION_MSG="To download this document you need to give write permission to your storage. Do you want to give permission?";
    String CONFIRMATION_FOR_CHILD_MOHTER ="To download this document you need to give write permission to your storage. Do you want to give permission?";
    int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

}
