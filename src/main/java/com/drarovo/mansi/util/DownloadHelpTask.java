package com.drarovo.mansi.util;

import android.content.Context;

import com.drarovo.mansi.interfaces.DownloadTaskListener;

/*
 * Downloads the help manual to <external storage>/Mansi Downloads/HelpManual.pdf (the path BaseActivity checks).
 * */

public class DownloadHelpTask extends DownloadTask {

    public static final String HELP_MANUAL_NAME = "HelpManual.pdf";

    public DownloadHelpTask(Context context, String url, DownloadTaskListener listener) {
        super(context, url, HELP_MANUAL_NAME, listener);
    }
}
