/*
 * Builds query strings for geo position requests by joining parameters with "&" after a leading
 * "?". newGeoPolygonParameters reuses the two-argument overload and falls back to a polygon-only
 * query when that overload returns an empty string.
 */
package com.solvezo.empark.rest.api.requestobjects;

import java.util.List;

import unnamed.StringUtils;

public class EOSGeoPointPositionInfoDataRequest {

  public static String newGeoParameters(String mto_token, String token) {
    // When StringUtils.isEmpty reports mto_token empty, the result stays "" and no query is added;
    // token is never read.
    String geoParameters = "";  
    if(!StringUtils.isEmpty(mto_token)) {
      geoParameters =  "?" + "context_token=" + mto_token + "&polygon_info=" + "true";
    }
    return geoParameters;
  }
  
  public static String newGeoParameters(String mto_token, String token, String country_tag, boolean show_hidden) {
    // mto_token and country_tag are not read; show_hidden is written as "true" or "false".
    String geoParameters =  "?" + "token=" + token + "&polygon_info=" + "true" + "&show_hidden=" + show_hidden;  
    return geoParameters;
  }
  
  public static String newChildrenGeoParameters(String country_tag) {
    String geoParameters =  "?" + "parent_token=" + country_tag + "&polygon_info=" + "true";  
    return geoParameters;
  }
  
  public static String newGeoParameters(List<String> children, boolean show_hidden) {
    String geoParameters = "?";
    // Each child becomes its own token pair followed by "&", so ["a","b"] with true gives
    // "?token=a&token=b&show_hidden=true", and an empty list gives "?show_hidden=true".
    for(String child : children) {
      geoParameters += "token=" + child + "&";
    }
    geoParameters += "show_hidden=" + show_hidden;

    return geoParameters;
  }
  
  public static String newGeoPolygonParameters(String mto_token) {
    String geoParameters =  newGeoParameters(mto_token, "");
    // An empty result means mto_token was empty, so polygon_info is still requested without a
    // context token.
    if(geoParameters.isEmpty()) {
      geoParameters = "?" + "polygon_info=" + "true";
    }
    return geoParameters;
  }
}
