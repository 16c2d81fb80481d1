package com.fenvatix.sdk.managers.channels;

import java.util.List;

import app.channel.Channel;

/**
 * The channels (add-ons and brands) that ChannelsManager hands out.
 */
public class ChannelsResponse {

    private final List<Channel> channels;

    public ChannelsResponse(List<Channel> channels) {
        this.channels = channels;
    }

    public List<Channel> getChannels() {
        return channels;
    }
}
