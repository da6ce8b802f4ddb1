/*
 * Keeps every value as text, coordinates included, so callers that need numbers must parse lat and
 * lng themselves. The fields stay null, and the index stays 0, until their setters run.
 */
package com.ixberel.getmylocation.data;

/**
 * Plain holder for one saved location: lat, lng, address, time and remarks, with its row id as
 * index.
 */
public class Details {
    private int Index;
    private String lat;
    private String lng;
    private String address;
    private String time;
    private String remarks;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    /**
     * The text is stored as given, and nothing checks that it is a valid number.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }
}
