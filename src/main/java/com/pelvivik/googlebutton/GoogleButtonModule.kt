/*
 * React Native bridge to the Google Pay TapAndPay issuer API, fixed to the Mastercard network and
 * token provider. Most methods settle their Promise in a Task completion listener. Push
 * tokenization instead resolves as soon as its flow is launched. Card and address fields come from
 * JavaScript as a map, read through a JSONObject with empty-string defaults. createWallet and
 * pushTokenize start activity flows tagged by the two request codes.
 */
package com.pelvivik.googlebutton

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.TapAndPayStatusCodes
import com.google.android.gms.tapandpay.issuer.IsTokenizedRequest
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenStatus
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.gson.Gson
import org.json.JSONObject

class GoogleButtonModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Request codes that tag the wallet-creation and push-tokenization activity flows, so their
     * results can be told apart.
     */
    private val REQUEST_CREATE_WALLET = 4
    private val REQUEST_CODE_PUSH_TOKENIZE = 3
    /**
     * Replaced by getListTokens, isTokenized and getTokenStatus; getActiveWalletId and
     * addToGooglePay take it from the current activity's application context when it is unset.
     */
    var tapAndPayClient: TapAndPayClient? = null

    override fun getName() = "GoogleButtonModule"

    private fun createWallet() {
        // Precondition: both tapAndPayClient and currentActivity are non-null. The only caller is
        // getActiveWalletId's listener, after the client has been set.
        tapAndPayClient!!.createWallet(currentActivity!!, REQUEST_CREATE_WALLET)
    }

    @ReactMethod
    fun getActiveWalletId(promise: Promise) {
        try {
            // With no current activity, the !! throws and the catch below rejects with
            // GET_WALLET_ID_ERROR.
            tapAndPayClient = tapAndPayClient ?: TapAndPay.getClient(currentActivity!!.applicationContext)
            tapAndPayClient?.activeWalletId
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Resolves with the active wallet id string.
                        promise.resolve(task.result)
                    }else{
                        val exception = task.exception as ApiException
                        if(exception.statusCode == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET){
                            // No active wallet: starts wallet creation, whose result comes back
                            // with REQUEST_CREATE_WALLET, and rejects; a later call gets the id.
                            createWallet()
                        }
                        // The rejection message is only the exception's string form, and it
                        // follows a wallet-creation start as well.
                        promise.reject("GET_WALLET_ID_ERROR","${task.exception}")
                    }
                }
        } catch (e: Exception) {
            // Catches only failures raised while setting up the call. Listener code runs later,
            // outside this try.
            promise.reject("GET_WALLET_ID_ERROR", "Unable to fetch app info", e)
        }
    }

    @ReactMethod
    fun getListTokens(promise: Promise) {
        try {
            val context = currentActivity?.applicationContext
            if (context == null) {
                Log.e("AppInfoModule", "Application context is null")
                promise.reject("ERROR", "Application context is null")
                return
            }
            // Always replaces the shared client with one for the current application context.
            tapAndPayClient = TapAndPay.getClient(context)
            tapAndPayClient?.listTokens()
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val tokenList = Arguments.createArray()
                        Log.d("GooglePayTokens", " task.isSuccessful(): " + task.isSuccessful)
                        Log.d("GooglePayTokens", "getResult().size: " + task.result.size)

                        for (token in task.result) {
                            
                            Log.d(
                                "GooglePayTokens",
                                "Found token with ID: " + token.issuerTokenId + " with issuer name: "
                                        + token.issuerName + " token.getFpanLastFour() " + token.fpanLastFour + " token.getDpanLastFour() " + token.dpanLastFour
                            )

                            // Keys mirror the getter names. Numeric and boolean fields are sent as
                            // strings through interpolation, for example isDefaultToken true
                            // becomes "true".
                            val tokenMap = Arguments.createMap().apply {
                                putString("getIssuerTokenId", token.issuerTokenId)
                                putString("getIssuerName", token.issuerName)
                                putString("getFpanLastFour", token.fpanLastFour)
                                putString("getDpanLastFour", token.dpanLastFour)
                                putString("getTokenServiceProvider", "${token.tokenServiceProvider}")
                                putString("getNetwork", "${token.network}")
                                putString("getTokenState", "${token.tokenState}")
                                putString("getIsDefaultToken", "${token.isDefaultToken}")
                                putString("getPortfolioName", token.portfolioName)
                            }

                            tokenList.pushMap(tokenMap)
                        }

                        // Besides the token maps, the result carries the raw list serialized by
                        // Gson and the task flags as strings. isSuccessful is always "true" here,
                        // since this branch requires it.
                        val result = Arguments.createMap()
                        val gson = Gson()

                        result.putArray("tokens", tokenList)
                        result.putString("result", gson.toJson(task.result))
                        result.putString("isSuccessful", task.isSuccessful.toString())
                        result.putString("isCanceled", task.isCanceled.toString())
                        result.putString("isComplete", task.isComplete.toString())
                        promise.resolve(result)


                    } else {
                        promise.reject(
                            "LIST_TOKENS_ERROR",
                            "${task.exception}"
                        )
                    }
                }

        } catch (e: Exception) {
            promise.reject("LIST_TOKENS_ERROR", "Unable to fetch app info", e)
        }
    }

    @ReactMethod
    fun addToGooglePay(userData: ReadableMap, promise: Promise) {
        try {
            // toHashMap turns the JS map into Java values. Any key that is missing becomes an
            // empty string through optString.
            val userDataJson = JSONObject(userData.toHashMap())

         
            val signedCardData = userDataJson.optString("signedCardData", "")
            val lastDigits = userDataJson.optString("lastDigits", "")
            val firstAndLastName = userDataJson.optString("firstAndLastName", "")
            val address = userDataJson.optString("address", "")
            val city = userDataJson.optString("city", "")
            val administrativeArea = userDataJson.optString("administrativeArea", "")
            val phoneNumber = userDataJson.optString("phoneNumber", "")
            val countryCode = userDataJson.optString("countryCode", "")
            val postalCode = userDataJson.optString("postalCode", "")
            // The signed card data string is passed as its UTF-8 bytes, unchanged, as the opaque
            // payment card.
            val byteSignedCardData = signedCardData.toByteArray(Charsets.UTF_8)
            val userAddress = UserAddress.newBuilder()
                    .setName(firstAndLastName)
                    .setAddress1(address)
                    .setLocality(city)
                    .setAdministrativeArea(administrativeArea)
                    .setCountryCode(countryCode)
                    .setPostalCode(postalCode)
                    .setPhoneNumber(phoneNumber)  
                    .build()

            // Network, provider and display name are fixed here, whatever the caller sends. Only
            // the card bytes, last digits and address come from userData.
            val pushTokenizeRequest = PushTokenizeRequest.Builder()
                    .setOpaquePaymentCard(byteSignedCardData)
                    .setNetwork(TapAndPay.CARD_NETWORK_MASTERCARD)
                    .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_MASTERCARD)
                    .setDisplayName("Example Pay")
                    .setUserAddress(userAddress)
                    .setLastDigits(lastDigits)
                    .build()

            tapAndPayClient = tapAndPayClient ?: TapAndPay.getClient(currentActivity!!.applicationContext)
            // Starts the Google Pay flow on the current activity. Its outcome arrives as an
            // activity result under REQUEST_CODE_PUSH_TOKENIZE.
            tapAndPayClient!!.pushTokenize(
                currentActivity!!,
                pushTokenizeRequest,
                REQUEST_CODE_PUSH_TOKENIZE
            )

            // Resolves once the flow is launched, not when the card is added, so "SUCCESS" only
            // means the request started.
            promise.resolve("SUCCESS")

        } catch (e: Exception) {
            // Rejects with the exception message alone, which can be null.
            promise.reject("ADD_CARD_TO_GOOGLE_PAY_ERROR", e.message)
        }

    }

    @ReactMethod
    fun isTokenized(userData: ReadableMap, promise: Promise) {
        try {
            val userDataJson = JSONObject(userData.toHashMap())
            val lastDigits = userDataJson.optString("lastDigits", "")
            val context = currentActivity?.applicationContext
            if (context == null) {
                Log.e("AppInfoModule", "Application context is null")
                promise.reject("ERROR", "Application context is null")
                return
            }
            tapAndPayClient = TapAndPay.getClient(context)

            // The card's last digits serve as the identifier, looked up under Mastercard.
            val isTokenizedDataRequest:IsTokenizedRequest = IsTokenizedRequest.Builder()
            .setIdentifier(lastDigits) 
            .setNetwork(TapAndPay.CARD_NETWORK_MASTERCARD)
            .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_MASTERCARD) 
            .build()

            tapAndPayClient!!.isTokenized(isTokenizedDataRequest)
                ?.addOnCompleteListener { task ->
                    val result = Arguments.createMap()

                    // A failed task still resolves, with both flags false. A successful check sets
                    // isSuccessful true, so isTokenized false with isSuccessful true means the
                    // card is not tokenized.
                    if (task.isSuccessful) {
                        result.putBoolean("isTokenized", task.result)
                        result.putBoolean("isSuccessful", task.isSuccessful)
                    } else {
                        result.putBoolean("isTokenized", false)
                        result.putBoolean("isSuccessful", false)
                    }
                    promise.resolve(result)
                }
        } catch (e: Exception) {
            promise.reject("IS_TOKENIZED_ERROR", "Unable isTokenized", e)
        }
    }
    
    @ReactMethod
    fun getTokenStatus(userData: ReadableMap, promise: Promise) {
        try {
            val userDataJson = JSONObject(userData.toHashMap())
            // An absent tokenReferenceId is sent as an empty string, and the lookup always uses
            // the Mastercard provider.
            val tokenReferenceId = userDataJson.optString("tokenReferenceId", "")
            val context = currentActivity?.applicationContext
            if (context == null) {
                Log.e("AppInfoModule", "Application context is null")
                promise.reject("ERROR", "Application context is null")
                return
            }
            tapAndPayClient = TapAndPay.getClient(context)

            tapAndPayClient!!.getTokenStatus(TapAndPay.TOKEN_PROVIDER_MASTERCARD, tokenReferenceId)
                    ?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val tokenStatus: TokenStatus = task.result

                            val result = Arguments.createMap()
                            // tokenState is the numeric state as a string, and isSelected is
                            // "true" or "false".
                            result.putString("tokenState", tokenStatus.tokenState.toString())
                            result.putString("isSelected", tokenStatus.isSelected.toString())
                            result.putBoolean("isSuccessful", task.isSuccessful)
                            promise.resolve(result)
                        } else {
                            val exception = task.exception as ApiException
                            // Token-not-found gets its own code so JavaScript can tell it apart.
                            // Every other status code becomes IS_TOKENIZED_GENERAL_ERROR.
                            if (exception.statusCode == TapAndPayStatusCodes.TAP_AND_PAY_TOKEN_NOT_FOUND) {
                                promise.reject("TAP_AND_PAY_TOKEN_NOT_FOUND", "Token not found")
                            } else {
                                promise.reject("IS_TOKENIZED_GENERAL_ERROR", "General error")
                            }
                        }
                    }
        } catch (e: Exception) {
            // Setup failures share the IS_TOKENIZED_ERROR code and message with isTokenized.
            promise.reject("IS_TOKENIZED_ERROR", "Unable isTokenized", e)
        }
    }
}
