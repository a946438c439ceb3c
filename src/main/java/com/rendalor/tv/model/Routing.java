/*
 * Serializable navigation request: a routing type, an optional payload object, a source type, a
 * request code and link fields, two of them read from the JSON keys id and content. Each
 * constructor sets a subset of these fields, and the rest keep their defaults.
 */
package com.rendalor.tv.model;

import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Routing implements Serializable {

    @Ignore
    private static final long serialVersionUID = 837856991976999727L;

    /**
     * Room ignores this field, but Java serialization of a Routing still writes it, so the payload
     * must itself be Serializable then.
     */
    @Ignore
    public Object object;
    public int routingType;
    /**
     * Stays -1 unless set after construction, since no constructor takes it.
     */
    public int requestCode = -1;
    public int sourceType;
    public String link;
    public String title;
    @SerializedName("id")
    public String routingId;
    @SerializedName("content")
    public String routingContent;
    public String sourceId;


    public Routing(Object object, int routingType, int sourceType) {
        this.object = object;
        this.routingType = routingType;
        this.sourceType = sourceType;
    }

    public Routing(Object object, int routingType) {
        this.object = object;
        this.routingType = routingType;
    }

    public Routing(int routingType, int sourceType) {
        this.routingType = routingType;
        this.sourceType = sourceType;
    }

    public Routing(int routingType) {
        this.routingType = routingType;
    }

    public Routing() {
    }
}
