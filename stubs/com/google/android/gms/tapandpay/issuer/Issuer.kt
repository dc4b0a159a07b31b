// Stand-in for Google Pay's issuer requests and token info (TapAndPay is not served here): the
// values the app gives and reads, kept as they are.
package com.google.android.gms.tapandpay.issuer

class TokenInfo(
  val issuerTokenId: String,
  val issuerName: String,
  val fpanLastFour: String,
  val dpanLastFour: String,
  val tokenServiceProvider: Int,
  val network: Int,
  val tokenState: Int,
  val isDefaultToken: Boolean,
  val portfolioName: String,
  val userAddress: UserAddress?,
)

class IsTokenizedRequest private constructor(val identifier: String, val network: Int, val tokenServiceProvider: Int) {
  class Builder {
    private var identifier = ""
    private var network = 0
    private var tokenServiceProvider = 0

    fun setIdentifier(identifier: String) = apply { this.identifier = identifier }
    fun setNetwork(network: Int) = apply { this.network = network }
    fun setTokenServiceProvider(provider: Int) = apply { tokenServiceProvider = provider }
    fun build() = IsTokenizedRequest(identifier, network, tokenServiceProvider)
  }
}

class PushTokenizeRequest private constructor(
  val opaquePaymentCard: ByteArray,
  val network: Int,
  val tokenServiceProvider: Int,
  val displayName: String,
  val userAddress: UserAddress?,
  val lastDigits: String,
) {
  class Builder {
    private var opaquePaymentCard = ByteArray(0)
    private var network = 0
    private var tokenServiceProvider = 0
    private var displayName = ""
    private var userAddress: UserAddress? = null
    private var lastDigits = ""

    fun setOpaquePaymentCard(card: ByteArray) = apply { opaquePaymentCard = card }
    fun setNetwork(network: Int) = apply { this.network = network }
    fun setTokenServiceProvider(provider: Int) = apply { tokenServiceProvider = provider }
    fun setDisplayName(name: String) = apply { displayName = name }
    fun setUserAddress(address: UserAddress) = apply { userAddress = address }
    fun setLastDigits(digits: String) = apply { lastDigits = digits }
    fun build() = PushTokenizeRequest(opaquePaymentCard, network, tokenServiceProvider, displayName, userAddress, lastDigits)
  }
}

/**
 * This UserAddress lives in the issuer package, while Play services' PushTokenizeRequest takes
 * com.google.android.gms.identity.intents.model.UserAddress.
 */
class UserAddress private constructor(
  val name: String,
  val address1: String,
  val locality: String,
  val administrativeArea: String,
  val countryCode: String,
  val postalCode: String,
  val phoneNumber: String,
) {
  class Builder {
    private var name = ""
    private var address1 = ""
    private var locality = ""
    private var administrativeArea = ""
    private var countryCode = ""
    private var postalCode = ""
    private var phoneNumber = ""

    fun setName(name: String) = apply { this.name = name }
    fun setAddress1(address: String) = apply { address1 = address }
    fun setLocality(locality: String) = apply { this.locality = locality }
    fun setAdministrativeArea(area: String) = apply { administrativeArea = area }
    fun setCountryCode(code: String) = apply { countryCode = code }
    fun setPostalCode(code: String) = apply { postalCode = code }
    fun setPhoneNumber(number: String) = apply { phoneNumber = number }
    fun build() = UserAddress(name, address1, locality, administrativeArea, countryCode, postalCode, phoneNumber)
  }

  companion object {
    fun newBuilder() = Builder()
  }
}
