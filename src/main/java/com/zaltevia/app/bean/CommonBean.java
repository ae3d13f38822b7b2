/*
 * Holds two token strings, both null until assigned.
 */
package com.zaltevia.app.bean;

public class CommonBean {
    public String tempToken;
    public String pwdToken;
}
