/*
 * Sets up the two buttons once the activity is created; the binding is built lazily, on first use.
 */
package io.legado.app.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.legado.app.base.BaseActivity
import io.legado.app.databinding.ActivityDrainageBinding
import io.legado.app.utils.SharedPreferencesUtils

/**
 * The promotion screen the upgrade screen opens on every drainageOpenTimes-th opening: start opens
 * the configured download page (SharedPreferencesUtils.getUrl), cancel closes.
 */
class DrainageActivity : BaseActivity<ActivityDrainageBinding>() {
    override val binding by lazy {
        ActivityDrainageBinding.inflate(layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.start.setOnClickListener {
            // The stored url opens in whichever app handles VIEW for it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SharedPreferencesUtils.getUrl(this))))
            // Closed right after, so returning from that app does not show this screen again.
            finish()
        }
        binding.cancel.setOnClickListener { finish() }
    }
}
