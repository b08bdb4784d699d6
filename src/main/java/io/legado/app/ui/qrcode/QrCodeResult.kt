/*
 * Connects QrCodeActivity to the activity-result API. Launching builds an intent for that
 * activity, and the activity's reply is turned into a nullable string.
 */
package io.legado.app.ui.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Scans a QR code; the result is the code's text, or null when nothing was scanned. */
class QrCodeResult : ActivityResultContract<Unit?, String?>() {

    override fun createIntent(context: Context, input: Unit?): Intent =
        Intent(context, QrCodeActivity::class.java)

    /**
     * The extra counts only with RESULT_OK, so a cancelled scan yields null even if the extra was
     * set.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        intent?.getStringExtra(QrCodeActivity.RESULT).takeIf { resultCode == Activity.RESULT_OK }
}
