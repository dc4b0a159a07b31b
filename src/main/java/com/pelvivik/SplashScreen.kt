/*
 * Singleton that shows and hides a non-cancelable splash Dialog built from launch_screen. Every
 * show overload ends in the three-argument one, which weakly remembers the activity and builds the
 * dialog on the UI thread. hide uses the given activity or the remembered one. Fullscreen picks
 * the fullscreen theme and lets the dialog draw into display cutouts on Android P and later.
 */
package com.pelvivik

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.os.Build
import android.view.WindowManager
import java.lang.ref.WeakReference

object SplashScreen {
    private var mSplashDialog: Dialog? = null
    private var mActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun show(activity: Activity?, themeResId: Int, fullScreen: Boolean) {
        if (activity == null) return

        mActivity = WeakReference(activity)

        activity.runOnUiThread(Runnable {
            if (activity.isFinishing) return@Runnable

            val splashDialog = Dialog(activity, themeResId)
            splashDialog.setContentView(R.layout.launch_screen)
            splashDialog.setCancelable(false)

            if (fullScreen)
                layoutInDisplayCutout(splashDialog)

            if (!splashDialog.isShowing) {
                splashDialog.show()
            }

            // An older dialog from this same activity is dismissed once the new one is showing. A
            // dialog from another activity is only replaced in the field, not dismissed.
            if ((mSplashDialog?.context as? ContextWrapper)?.baseContext == activity) mSplashDialog?.dismiss()
            mSplashDialog = splashDialog
        })
    }

    @JvmStatic
    fun show(activity: Activity?, fullScreen: Boolean) {
        val themeId = if (fullScreen) R.style.SplashScreen_Fullscreen else R.style.SplashScreen_SplashTheme
        show(activity, themeId, fullScreen)
    }

    @JvmStatic
    fun show(activity: Activity?) {
        show(activity, false)
    }

    @JvmStatic
    fun hide(activity: Activity?) {
        val parentActivity = activity ?: mActivity?.get() ?: return

        parentActivity.runOnUiThread(Runnable {
            if (mSplashDialog != null) {
                // A finishing or destroyed activity is not dismissed against, but the reference is
                // cleared either way, so a later hide does nothing.
                if (!parentActivity.isFinishing && !parentActivity.isDestroyed) {
                    mSplashDialog!!.dismiss()
                }
                mSplashDialog = null
            }
        })
    }

    private fun layoutInDisplayCutout(dialog: Dialog?) {
        // The short-edges cutout mode exists only from API 28, so older devices keep the default
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val attrs = window.attributes
                attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attrs
            }
        }
    }
}
