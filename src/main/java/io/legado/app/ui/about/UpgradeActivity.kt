/*
 * Shows a small upgrade window driven by the Bugly Beta upgrade API. It fills its labels from the
 * pending upgrade info and the strategy task, and one start button runs the download and install,
 * with a label that follows the task status. onActivityCreated sizes the window and reads the
 * launch extra before wiring the views. onResume registers the download listener that keeps the
 * button text current, and onDestroy removes it. On HarmonyOS, while the pure mode state reads 0,
 * the start button first shows a prompt that can open system settings. onResume closes that prompt
 * once the state changes.
 */
package io.legado.app.ui.about

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.download.DownloadListener
import com.tencent.bugly.beta.download.DownloadTask
import io.legado.app.R
import io.legado.app.base.BaseActivity
import io.legado.app.databinding.ActivityUpgradeBinding
import io.legado.app.help.ConvertUtils
import io.legado.app.ui.widget.dialog.CheckDialog
import io.legado.app.utils.PureUtils
import io.legado.app.utils.SharedPreferencesUtils
import io.legado.app.utils.UIUtil

class UpgradeActivity : BaseActivity<ActivityUpgradeBinding>() {
    override val binding by lazy {
        ActivityUpgradeBinding.inflate(layoutInflater)
    }

    private var upgradeType = 0
    /**
     * Set only by the prompt's onRefuseClick before it opens settings, so onResume can dismiss
     * that prompt when the user comes back.
     */
    internal var checkDialog: Dialog? = null

    override fun openCheck(): Boolean {
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // upgradeType must be read before bindView uses it
        bindData()
        bindView()
    }

    private fun bindData() {
        val dm = windowManager.defaultDisplay
        val attributes = window.attributes
        // The width is 80% of the display width, so 1080 px gives 864 px. The height is a fixed
        // 250 dp converted to pixels.
        attributes.width = (dm.width * 0.8).toInt()
        attributes.height = UIUtil.dip2px(this, 250.0)
        window.attributes = attributes
        // A missing extra yields 2, which is the case where bindView hides the cancel button and
        // restyles the start button.
        upgradeType = intent.getIntExtra("upgradeType", 2)
    }

    private fun bindView() {
        if (upgradeType == 2) {
            binding.cancel.visibility = View.GONE
            binding.start.background =
                resources.getDrawable(R.drawable.bg_r18_w1_fff5f5ed)
        }
        updateBtn(Beta.getStrategyTask())
        // The layout text acts as a prefix and the value is appended to it. Here the value is the
        // byte count already saved by the strategy task, formatted as a file size.
        binding.tv.text = "${binding.tv.text}" + ConvertUtils.toFileSizeString(Beta.getStrategyTask().getSavedLength())

        binding.title.text = "${binding.title.text}" + Beta.upgradeInfo.title
        binding.version.text = "${binding.version.text}" + Beta.upgradeInfo.versionName
        binding.size.text =
            "${binding.size.text}" + ConvertUtils.toFileSizeString(Beta.upgradeInfo.fileSize)
        binding.time.text = "" + binding.time.text+ Beta.upgradeInfo.publishTime
        binding.content.text = Beta.upgradeInfo.newFeature
        binding.content.movementMethod = ScrollingMovementMethod()
        binding.content.isScrollbarFadingEnabled = false
        // On every path except the HarmonyOS prompt, the task returned by startDownload sets the
        // next button label through updateBtn.
        binding.start.setOnClickListener {
            if (PureUtils.isHarmonyOs()) {
                if (PureUtils.readPureModeState(this) == 0) {
                    showCheckDialog(
                        "由于您是鸿蒙系统，需关闭纯净模式后才能安装新版本。请前往设置路径“设置>>系统和更新>>纯净模式”中关闭。",
                        "取消",
                        "前往",
                        false,
                        object : CheckDialog.OnClickBottomListener{
                            override fun onAgreeClick(dialog: Dialog) {
                                dialog.dismiss()
                            }

                            override fun onRefuseClick(dialog: Dialog) {
                                // The prompt stays open while settings is shown, and onResume
                                // closes it after the state has changed.
                                checkDialog = dialog
                                startActivity(Intent("android.settings.SETTINGS"))
                            }
                        })
                } else {
                    updateBtn(Beta.startDownload())
                }
            } else {
                updateBtn(Beta.startDownload())
            }
        }
        binding.cancel.setOnClickListener {
            Beta.cancelDownload()
            finish()
        }

        SharedPreferencesUtils.saveOpenTimes(
            this, SharedPreferencesUtils.getOpenTimes(this) + 1
        )
        // For example, if drainageOpenTimes returns 3, the open counts 3, 6 and 9 launch
        // DrainageActivity on top of this window.
        if (SharedPreferencesUtils.drainageOpen(this)) {
            if (SharedPreferencesUtils.getOpenTimes(this) % SharedPreferencesUtils.drainageOpenTimes(
                    this
                ) == 0L
            ) {
                startActivity(Intent(this, DrainageActivity::class.java))
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // The saved prompt is dismissed only once the pure mode state reads nonzero. Otherwise it
        // stays up, so the instruction remains visible.
        if (PureUtils.isHarmonyOs() && PureUtils.readPureModeState(this) != 0) {
            if (checkDialog != null && checkDialog!!.isShowing) {
                checkDialog!!.dismiss()
            }
        }
        //注册下载监听
        Beta.registerDownloadListener(object : DownloadListener {
            override fun onReceive(task: DownloadTask) {
                // While bytes arrive, the button shows the saved size in place of a status label
                // until updateBtn runs again.
                binding.start.text = "" + ConvertUtils.toFileSizeString( Beta.strategyTask.savedLength)
            }

            override fun onCompleted(task: DownloadTask) {
                updateBtn(task)
                //直接重新启动下载，并进行安装
                //放这里等于双重保险，onCompleted后自动触发，点击安装也触发
                Beta.startDownload()
            }

            override fun onFailed(task: DownloadTask, code: Int, extMsg: String) {
                updateBtn(task)
                // This replaces the whole tv text, including the saved-size line set in bindView.
                binding.tv.text = "failed"
            }
        })
    }

    private fun updateBtn(task: DownloadTask) {
        // FAILED and DELETED reuse the INIT label so a new download can begin. A status not listed
        // here leaves the text unchanged.
        when (task.getStatus()) {
            DownloadTask.COMPLETE -> binding.start.text = "安装"

            DownloadTask.INIT -> binding.start.text = "开始下载"

            DownloadTask.PAUSED -> binding.start.text = "继续下载"

            DownloadTask.DOWNLOADING -> binding.start.text = "暂停"

            DownloadTask.FAILED, DownloadTask.DELETED -> binding.start.text = "开始下载"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Beta.unregisterDownloadListener()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back never closes this window. Here only the cancel button calls finish.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
