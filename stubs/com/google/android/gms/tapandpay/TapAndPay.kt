// Stand-in for Google Pay's TapAndPay client (not served here; on a device its wallet lives in
// Google Play services): one in-memory wallet per application, where wallet creation and push
// provisioning complete at once, as if the person finished those flows.
package com.google.android.gms.tapandpay

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tapandpay.issuer.IsTokenizedRequest
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.WeakHashMap
import kotlin.random.Random

/** The state of a card that can pay. */
private const val TOKEN_STATE_ACTIVE = 5

object TapAndPay {
  const val CARD_NETWORK_MASTERCARD = 3
  const val TOKEN_PROVIDER_MASTERCARD = 3

  private val clients = WeakHashMap<Context, TapAndPayClient>()

  fun getClient(context: Context): TapAndPayClient = clients.getOrPut(context.applicationContext) { TapAndPayClient() }
}

object TapAndPayStatusCodes {
  const val TAP_AND_PAY_NO_ACTIVE_WALLET = 15002
  const val TAP_AND_PAY_TOKEN_NOT_FOUND = 15003
}

class TapAndPayClient internal constructor() {
  private var walletId: String? = null
  private val tokens = ArrayList<TokenInfo>()

  val activeWalletId: Task<String>
    get() = walletId?.let { Tasks.forResult(it) } ?: failure(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET)

  /**
   * activity and requestCode are ignored here and no activity result follows. Google Pay instead
   * opens its wallet flow and reports back through onActivityResult.
   */
  fun createWallet(activity: Activity, requestCode: Int) {
    if (walletId == null) walletId = UUID.randomUUID().toString()
  }

  fun pushTokenize(activity: Activity, request: PushTokenizeRequest, requestCode: Int) {
    // The opaque payment card is ignored here, unlike Google Pay, which provisions from it; the
    // first token added becomes the default.
    tokens.add(TokenInfo(UUID.randomUUID().toString(), request.displayName, request.lastDigits,
      "%04d".format(Random.nextInt(10000)), request.tokenServiceProvider, request.network,
      TOKEN_STATE_ACTIVE, tokens.isEmpty(), request.displayName, request.userAddress))
  }

  fun listTokens(): Task<List<TokenInfo>> = Tasks.forResult(ArrayList(tokens))

  fun isTokenized(request: IsTokenizedRequest): Task<Boolean> = Tasks.forResult(tokens.any {
    it.fpanLastFour == request.identifier && it.network == request.network &&
      it.tokenServiceProvider == request.tokenServiceProvider
  })

  fun getTokenStatus(tokenServiceProvider: Int, issuerTokenId: String): Task<TokenStatus> {
    val token = tokens.find { it.tokenServiceProvider == tokenServiceProvider && it.issuerTokenId == issuerTokenId }
      ?: return failure(TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND)
    return Tasks.forResult(TokenStatus(token.tokenState, token.isDefaultToken))
  }

  private fun <T> failure(statusCode: Int): Task<T> = Tasks.forException(ApiException(Status(statusCode)))
}
