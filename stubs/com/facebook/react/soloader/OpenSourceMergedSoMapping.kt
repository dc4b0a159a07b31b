// Stand-in for React Native's mapping of merged native libraries (react-android is not served
// here): no library is merged, so each name maps to itself and has no JNI_OnLoad of its own.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping {
  override fun mapLibName(input: String) = input
  override fun invokeJniOnload(libraryName: String) {}
}
