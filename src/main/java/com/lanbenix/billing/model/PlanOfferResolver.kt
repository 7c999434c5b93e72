package com.lanbenix.billing.model

import android.util.Log
import com.android.billingclient.api.ProductDetails

/**
 * Builds [Product] instances from billing data + arm selection.
 */
object PlanOfferResolver {

  /**
   * Resolve the arm-specific [Product] from Play Billing pricing data.
   */
  fun resolveMax(productDetails: ProductDetails?, basePlanId: String? = null): Product? {
    // With no product details there is nothing to match, so no arm is picked.
    if (productDetails == null) return null
    val offerArms = buildOfferArms(productDetails, basePlanId)
    // Matching by identity finds the offer paired with the chosen arm. first throws if no pair
    // holds that exact instance.
    return ArmSelector.pickMax(offerArms.map { it.second })
      ?.let { arm ->
        offerArms.first { it.second === arm }.let { buildPlanOffer(productDetails, it.first, arm) }
      }
  }

  /**
   * Like [resolveMax], but picks the arm via [ArmSelector.pickMin].
   */
  fun resolveMin(productDetails: ProductDetails?, basePlanId: String? = null): Product? {
    if (productDetails == null) return null
    val offerArms = buildOfferArms(productDetails, basePlanId)
    return ArmSelector.pickMin(offerArms.map { it.second })
      ?.let { arm ->
        offerArms.first { it.second === arm }.let { buildPlanOffer(productDetails, it.first, arm) }
      }
  }

  /**
   * Resolve a [Product] from a list of candidate product IDs in one shot.
   *
   * Each candidate id is looked up in [products] and run through [resolveMax];
   * [ArmSelector.firstResolved] decides which candidate wins. If none resolves
   * the call returns null.
   *
   * Emits a warning when the resolved id differs from the first non-blank entry
   * of [productIds], to catch "assigned arm didn't resolve" bugs.
   *
   * [basePlanId] is forwarded to [resolveMax].
   */
  fun resolveFromProducts(
    productIds: List<String>,
    products: Map<String, ProductDetails>,
    basePlanId: String? = null,
  ): Product? {
    // Blank entries are skipped. If every id is blank this is null, so any resolved id triggers
    // the warning.
    val firstConfigured = productIds.firstOrNull { it.isNotBlank() }
    val (resolvedId, product) =
      ArmSelector.firstResolved(productIds) { resolveMax(products[it], basePlanId) } ?: return null
    // A later candidate winning means every earlier configured id failed in resolveMax.
    if (resolvedId != firstConfigured) {
      Log.w(
        "PlanOfferResolver",
        "Assigned direct-weekly arm did not resolve; fell back to '$resolvedId'. Candidates tried in order: $productIds",
      )
    }
    return product
  }


  private fun buildPlanOffer(
    productDetails: ProductDetails,
    offerDetails: ProductDetails.SubscriptionOfferDetails,
    arm: PricingArm,
  ): Product? {
    val pricingPhases = offerDetails.pricingPhases.pricingPhaseList
    // If the chosen offer lacks the arm's indefinite phase, the result is null. No other offer is
    // tried.
    val indefiniteMaster =
      pricingPhases.getOrNull(arm.indefinitePhaseIndex()) ?: return null

    // A missing or out-of-range intro or reduced phase is passed as null instead of failing.
    val introPhase = arm.introPhaseIndex()?.let { pricingPhases.getOrNull(it) }
    val reducedPhase = arm.reducedPhaseIndex()?.let { pricingPhases.getOrNull(it) }

    return Product(
      productDetails,
      offerDetails.offerToken,
      offerDetails.basePlanId,
      offerDetails.offerId,
      offerDetails.offerTags,
      introPhase,
      reducedPhase,
      indefiniteMaster,
    )
  }


  /**
   * Builds (offer, arm) pairs for a product's subscription offers. When [basePlanId] is
   * non-null, only offers whose offer id equals it are considered.
   * Each offer is mapped to an arm by [ArmSelector.toArm]; offers without one are dropped.
   */
  private fun buildOfferArms(
    productDetails: ProductDetails,
    basePlanId: String?,
  ): List<Pair<ProductDetails.SubscriptionOfferDetails, PricingArm>> =
    (productDetails.subscriptionOfferDetails.orEmpty())
      .let { offers ->
        if (basePlanId != null) offers.filter { it.offerId == basePlanId } else offers
      }
      .mapNotNull { offer ->
        ArmSelector.toArm(ArmExtractor.extract(offer))?.let { arm -> offer to arm }
      }
}
