package com.obdara.app.db.entity;

/**
 * One stored IP record.
 */
public class IpRecord {

    private final long id;
    private final String ip;

    public IpRecord(long id, String ip) {
        this.id = id;
        this.ip = ip;
    }

    public long getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }
}
