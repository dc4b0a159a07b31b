/*
 * Tests GoogleButtonModule against the in-memory TapAndPay stub, on a fresh MainActivity for each
 * test. Each call drains the main looper before returning its RecordingPromise, so anything the
 * module posted has settled that promise. The cases cover the wallet id, adding, listing and
 * looking up a card, and rejections for an unknown token or a destroyed activity.
 */
package com.pelvivik

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.google.gson.JsonParser
import com.pelvivik.googlebutton.GoogleButtonModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleButtonModuleTest {
  private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
  private val module = nativeModule<GoogleButtonModule>(controller.get(), "GoogleButtonModule")

  private fun call(method: GoogleButtonModule.(RecordingPromise) -> Unit) =
    RecordingPromise().also { module.method(it); idleMainLooper() }

  /**
   * A card as JavaScript would pass it; signedCardData and lastDigits both follow the given
   * digits, so cards with different digits stay distinct.
   */
  private fun card(lastDigits: String) = Arguments.createMap().apply {
    putString("signedCardData", "signed-$lastDigits")
    putString("lastDigits", lastDigits)
    putString("firstAndLastName", "Ana Novak")
    putString("city", "Ljubljana")
    putString("countryCode", "SI")
  }

  private fun map(value: Any?) = (value as ReadableMap).toHashMap()

  @Test
  fun activeWalletIdStartsWalletCreationOnAFreshAppAndALaterCallGetsTheId() {
    val first = call { getActiveWalletId(it) }
    // A fresh stub client has no wallet id, so the first call rejects; after it the id must
    // resolve and stay the same on the next call.
    assertEquals("GET_WALLET_ID_ERROR", first.code)
    assertNull(first.value)
    val id = call { getActiveWalletId(it) }.value
    assertNotNull(id)
    assertEquals(id, call { getActiveWalletId(it) }.value)
  }

  @Test
  fun addedCardIsListedTokenizedAndHasAStatus() {
    assertEquals("SUCCESS", call { addToGooglePay(card("4242"), it) }.value)

    val listed = map(call { getListTokens(it) }.value)
    assertEquals("true", listed["isSuccessful"])
    // Values come back as strings: network 3 is CARD_NETWORK_MASTERCARD and state 5 is the stub's
    // active state, and as the first card added it is the default.
    val token = map((listed["tokens"] as List<*>).single())
    assertEquals("4242", token["getFpanLastFour"])
    assertEquals("Example Pay", token["getIssuerName"])
    assertEquals("3", token["getNetwork"])
    assertEquals("5", token["getTokenState"])
    assertEquals("true", token["getIsDefaultToken"])
    // result repeats the tokens as a JSON array string, with the card's city as the address
    // locality.
    val json = JsonParser.parseString(listed["result"] as String).asJsonArray.single().asJsonObject
    assertEquals(token["getIssuerTokenId"], json["issuerTokenId"].asString)
    assertEquals("Ljubljana", json["userAddress"].asJsonObject["locality"].asString)

    // Lookup by last digits: 4242 was added, 1111 was not.
    val tokenized = map(call { isTokenized(Arguments.createMap().apply { putString("lastDigits", "4242") }, it) }.value)
    assertEquals(mapOf("isTokenized" to true, "isSuccessful" to true), tokenized)
    val other = map(call { isTokenized(Arguments.createMap().apply { putString("lastDigits", "1111") }, it) }.value)
    assertEquals(false, other["isTokenized"])

    val reference = Arguments.createMap().apply { putString("tokenReferenceId", token["getIssuerTokenId"] as String) }
    assertEquals(mapOf("tokenState" to "5", "isSelected" to "true", "isSuccessful" to true), map(call { getTokenStatus(reference, it) }.value))
  }

  @Test
  fun unknownTokenAndMissingActivityReject() {
    val unknown = Arguments.createMap().apply { putString("tokenReferenceId", "unknown") }
    assertEquals("TAP_AND_PAY_TOKEN_NOT_FOUND", call { getTokenStatus(unknown, it) }.code)

    // Destroying the activity clears the React context's current activity, so the module has none
    // to use.
    controller.pause().stop().destroy()
    assertEquals("ERROR", call { getListTokens(it) }.code)
  }
}
