/*
 * Data holder with public fields for device identification and a service ID.
 */
package com.quavorix.cma.api;

public class ShowRegReq {
    public String deviceFingerPrintId;
    public String SERVICE_ID;
    public String deviceIdentification;
    public String deviceName;
}
