/*
 * Event carrying a promotion token and a URL, set only in the constructor; these are the same pair
 * of values PromotionActivationWebView reads from its intent.
 */
package com.solvezo.empark.presentation.shared.events;

public class OpenPromotionWebViewEvent {
  private String promotionToken;
  private String url;

  public OpenPromotionWebViewEvent(String promotionToken, String url) {
    this.promotionToken = promotionToken;
    this.url = url;
  }

  public String getPromotionToken() {
    return promotionToken;
  }

  public String getUrl() {
    return url;
  }
}
