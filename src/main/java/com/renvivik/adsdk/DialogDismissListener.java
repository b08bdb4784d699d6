/*
 * Click listener that only dismisses its dialog; the download dialog's cancel button uses it.
 */
package com.renvivik.adsdk;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
