/*
 * Immutable value holding one ip column value, which may be null.
 */
package com.obdara.app.db.entity;

/**
 * One stored IP record.
 */
public class IpRecord {

    private final String ip;

    public IpRecord(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
