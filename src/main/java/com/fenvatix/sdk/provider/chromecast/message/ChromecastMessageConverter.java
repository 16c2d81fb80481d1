/*
 * Turns raw JSON strings from the receiver into typed message objects, and typed outgoing messages
 * into JSON. Incoming parsing has two stages. A first Gson pass picks the message family from the
 * TYPE key. For the player, metadata and ping families, a second pass then picks the concrete
 * class from the MESSAGE key, or from STATE for player state. Each converter builds its Gson
 * instances once, each with the type-adapter factories its stage needs.
 */
package com.fenvatix.sdk.provider.chromecast.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.fenvatix.sdk.provider.chromecast.message.incoming.CastPlayerResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.CurrentMediaMessage;
import com.fenvatix.sdk.provider.chromecast.message.incoming.HiddenOverlayResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.LandingResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.LanguagesResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.PlayerMessageResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.PlayerStateResponse;
import com.fenvatix.sdk.provider.chromecast.message.incoming.ResponseMessage;
import com.fenvatix.sdk.provider.chromecast.message.incoming.ShowingOverlayResponse;
import com.fenvatix.sdk.provider.chromecast.message.metadata.CurrentMetadataResponse;
import com.fenvatix.sdk.provider.chromecast.message.metadata.MetadataResponse;
import com.fenvatix.sdk.provider.chromecast.message.metadata.ShowingMetadataResponse;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.AssetId;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.LiveAssetId;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.MovieAssetId;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.SeriesAssetId;
import com.fenvatix.sdk.provider.chromecast.message.ping.PingResponse;
import com.fenvatix.sdk.provider.chromecast.message.ping.PingStartedResponse;
import com.fenvatix.sdk.provider.chromecast.message.ping.PingStoppedResponse;
import com.fenvatix.sdk.provider.chromecast.message.ping.PingUpdateResponse;
import com.fenvatix.sdk.utils.RuntimeTypeAdapterFactory;

public class ChromecastMessageConverter {

    /**
     * Used for the raw JsonObject parse and for all outgoing serialization. Only the AssetId
     * factory is registered, so nested asset ids keep their subtype.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(getAssetIdAdapter())
            .create();
    /**
     * Handles the first pass and the metadata and ping second passes. It carries both the family
     * factories and their subtype factories, so one instance resolves either level.
     */
    private Gson responseMessageGson = new GsonBuilder()
            .registerTypeAdapterFactory(getResponseMessageAdapter())
            .registerTypeAdapterFactory(getAssetIdAdapter())
            .registerTypeAdapterFactory(getMetadataResponseAdapter())
            .registerTypeAdapterFactory(getPingResponseAdapter())
            .create();
    private Gson metadataResponseMessageGson;
    /**
     * Kept separate for the player second pass, whose discriminator is MESSAGE under the PLAYER
     * family.
     */
    private Gson playerResponseMessageGson = new GsonBuilder()
            .registerTypeAdapterFactory(getPlayerResponseMessageAdapter()).create();
    private Gson responseGson;

    /**
     * Maps the lowercase "type" key inside an asset id to the Movie, Series or Live subclass by
     * enum name.
     */
    private RuntimeTypeAdapterFactory<AssetId> getAssetIdAdapter() {
        return RuntimeTypeAdapterFactory.create(AssetId.class, "type")
                .registerSubtype(MovieAssetId.class, AssetId.TYPE.movies.name())
                .registerSubtype(SeriesAssetId.class, AssetId.TYPE.series.name())
                .registerSubtype(LiveAssetId.class, AssetId.TYPE.live.name());
    }

    /**
     * Second-level metadata split on MESSAGE: SHOWING and CURRENTDATA each get their own class.
     */
    private RuntimeTypeAdapterFactory<MetadataResponse> getMetadataResponseAdapter() {
        return RuntimeTypeAdapterFactory.create(MetadataResponse.class, MetadataResponse.TYPE_PARAMETER)
                .registerSubtype(ShowingMetadataResponse.class, MetadataResponse.MESSAGE.SHOWING.name())
                .registerSubtype(CurrentMetadataResponse.class, MetadataResponse.MESSAGE.CURRENTDATA.name());
    }

    /**
     * The ping second level also keys on MESSAGE; RESPONSE maps to PingUpdateResponse.
     */
    private RuntimeTypeAdapterFactory<PingResponse> getPingResponseAdapter() {
        return RuntimeTypeAdapterFactory.create(PingResponse.class, "MESSAGE")
                .registerSubtype(PingStartedResponse.class, PingResponse.MESSAGE.STARTED.name())
                .registerSubtype(PingStoppedResponse.class, PingResponse.MESSAGE.STOPPED.name())
                .registerSubtype(PingUpdateResponse.class, PingResponse.MESSAGE.RESPONSE.name());
    }

    private RuntimeTypeAdapterFactory<PlayerMessageResponse> getPlayerResponseMessageAdapter() {
        return RuntimeTypeAdapterFactory.create(PlayerMessageResponse.class, PlayerMessageResponse.TYPE_PARAMETER)
                .registerSubtype(CurrentMediaMessage.class, PlayerMessageResponse.MESSAGE.CURRENTMEDIA.name())
                .registerSubtype(HiddenOverlayResponse.class, PlayerMessageResponse.MESSAGE.HIDDENOVERLAY.name())
                .registerSubtype(ShowingOverlayResponse.class, PlayerMessageResponse.MESSAGE.SHOWINGOVERLAY.name())
                .registerSubtype(LanguagesResponse.class, PlayerMessageResponse.MESSAGE.LANGUAGES.name());
    }

    /**
     * First-level split on TYPE. PLAYER resolves to the plain CastPlayerResponse, which
     * convertIncomingMessage then re-parses.
     */
    private RuntimeTypeAdapterFactory<ResponseMessage> getResponseMessageAdapter() {
        return RuntimeTypeAdapterFactory.create(ResponseMessage.class, ChromecastMessage.TYPE_PARAMETER)
                .registerSubtype(LandingResponse.class, ChromecastMessage.TYPE.LANDING.name())
                .registerSubtype(CastPlayerResponse.class, ChromecastMessage.TYPE.PLAYER.name())
                .registerSubtype(PingResponse.class, ChromecastMessage.TYPE.PING.name())
                .registerSubtype(MetadataResponse.class, ChromecastMessage.TYPE.METADATA.name());
    }

    /**
     * Returns null when any parse throws. It also returns null for empty input, because both
     * parses then give null and no branch matches. Example:
     * {"TYPE":"PLAYER","MESSAGE":"LANGUAGES",...} first becomes a CastPlayerResponse, then the
     * MESSAGE branch re-parses it into a LanguagesResponse.
     */
    public ChromecastMessage convertIncomingMessage(String message) {
        try {
            // A generic tree, so key presence can be tested without knowing the class.
            JsonObject jsonRespMessage = gson.fromJson(message, JsonObject.class);
            ResponseMessage respMessage = responseMessageGson.fromJson(message, ResponseMessage.class);
            if (respMessage instanceof CastPlayerResponse) {
                // MESSAGE is checked before STATE, so a player message carrying both keys is read
                // as a PlayerMessageResponse subtype.
                if (jsonRespMessage.has("MESSAGE")) {
                    return playerResponseMessageGson.fromJson(jsonRespMessage, PlayerMessageResponse.class);
                } else if (jsonRespMessage.has("STATE")) {
                    // Requests the concrete class, so no discriminator lookup applies and the
                    // STATE field is filled reflectively.
                    return responseMessageGson.fromJson(message, PlayerStateResponse.class);
                }
            } else if (respMessage instanceof MetadataResponse) {
                return responseMessageGson.fromJson(message, MetadataResponse.class);
            } else if (respMessage instanceof PingResponse) {
                return responseMessageGson.fromJson(message, PingResponse.class);
            }
            // Reached by LANDING messages and by PLAYER messages with neither MESSAGE nor STATE;
            // these come back as the first-pass object.
            return respMessage;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Gson writes the fields of the runtime class, so subclass keys such as COMMAND and PAYLOAD
     * appear next to TYPE. Null fields are left out because null serialization is not enabled.
     */
    public String convertOutgoingMessage(ChromecastMessage message) {
        return gson.toJson(message);
    }
}
