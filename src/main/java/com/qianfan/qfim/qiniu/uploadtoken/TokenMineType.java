/*
 * Media kinds a token is requested for, sent by name.
 */
package com.qianfan.qfim.qiniu.uploadtoken;

public enum TokenMineType {
    IMG, VIDEO
}
