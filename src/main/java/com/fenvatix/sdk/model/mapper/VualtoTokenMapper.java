package com.fenvatix.sdk.model.mapper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The type Vualto token mapper.
 */
public class VualtoTokenMapper {

  private static final String SCHEME_KEY = "protectionScheme";
  private static final String RELEASES_KEY = "releasePids";
  private static final String AUTH_KEY = "auth";

  /**
   * Post parameters json object.
   *
   * @param scheme  the scheme
   * @param id  the id
   * @param auth    the auth
   * @return the json object
   */
      public static JsonObject postParameters(ProtectionScheme scheme,String id, String auth) {
    // The single id goes into a one-element releasePids array. The scheme is sent as its wire
    // value, for example WIDEVINE becomes "widevine".
    JsonObject map = new JsonObject();
    JsonArray array = new JsonArray();
    array.add(new Gson().toJsonTree(id));
    map.addProperty(AUTH_KEY, auth);
    map.add(RELEASES_KEY, array);
    map.addProperty(SCHEME_KEY, scheme.toString());
    return map;
  }


  public enum ProtectionScheme {
    PLAYREADY("playReady"),WIDEVINE("widevine"),FLASH("flashAccess");

    private final String value;

    ProtectionScheme(String value) {
      this.value=value;
    }

    /**
     * Returns the wire value used in the request body, not the constant name. Changing these
     * strings changes what the server receives.
     */
    @Override
    public String toString() {
      return value;
    }
  }
}
