/*
 * Extends those device fields with a role and a term code.
 */
package com.quavorix.cma.api;

public class TCReq extends ShowRegReq{
    public String ROLE;
    public String termCode;
}
