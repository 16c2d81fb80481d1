/*
 * Holds destination, parameter, type, channel and smsTransactionId as public strings with
 * accessors.
 */
package com.fenvatix.sdk.model.peg;

public class RequestVerification {

    /**
     * Leaves every field null.
     */
    public RequestVerification(){

    }

    /**
     * Sets three fields. channel and smsTransactionId stay null until their setters run.
     */
    public RequestVerification(String destination, String parameter, String type) {

        this.destination = destination;
        this.parameter = parameter;
        this.type = type;
    }

    /**
     * The fields are public and declared after the constructors. Direct writes bypass the setters,
     * which do no checks anyway.
     */
    public String destination;
    public String parameter ;
    public String type;
    public String channel;
    public String smsTransactionId;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * type has no setter; it changes only through the three-argument constructor or the public
     * field.
     */
    public String getType() {
        return type;
    }

    public String getSmsTransactionId() {
        return smsTransactionId;
    }

    public void setSmsTransactionId(String smsTransactionId) {
        this.smsTransactionId = smsTransactionId;
    }

    public void setChannel(String channelType) {
        this.channel = channelType;
    }

    public String getChannel() {
        return channel;
    }
}
