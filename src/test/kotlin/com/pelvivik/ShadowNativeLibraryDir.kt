package com.pelvivik

import android.content.pm.ApplicationInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLoadedApk
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric leaves ApplicationInfo.nativeLibraryDir null, where a device sets it; SoLoader's
 * init reads it. This supplies the app's native library directory.
 */
@Implements(className = "android.app.LoadedApk", isInAndroidSdk = false)
class ShadowNativeLibraryDir : ShadowLoadedApk() {
  @RealObject
  private lateinit var loadedApk: Any

  @Implementation
  fun getApplicationInfo(): ApplicationInfo =
    ReflectionHelpers.getField<ApplicationInfo>(loadedApk, "mApplicationInfo").apply {
      if (nativeLibraryDir == null) nativeLibraryDir = "$dataDir/lib"
    }
}
