package com.qianfan.qfim.qiniu.uploadtoken;

/**
 * Where an upload starts; the backend receives its name.
 */
public enum Position {
    /**
     * Sent as "JS" in the position query of upload/token.
     */
    JS
}
