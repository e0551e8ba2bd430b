package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Columns that every SACL table has: the row id, the device and user ids, the relying party
 * and the create date.
 */
public abstract class SaclEntity {
    /**
     * Public so it can be read and written directly. It is an int, while uid is a long.
     */
    public int id;
    private long uid;
    private int did;
    private String rpid;
    /**
     * Boxed, so it can be null when no date was set; columns() then prints "createDate=null".
     */
    private Long createDate;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    /**
     * "id=…, did=…, uid=…, rpid=…, createDate=…" for the subclasses' toString.
     */
    protected String columns() {
        return "id=" + id + ", did=" + did + ", uid=" + uid + ", rpid=" + rpid + ", createDate=" + createDate;
    }
}
