/*
 * Event with no data; its type alone is the message.
 */
package com.qianfanyun.base.entity.event;

public class LoginOutEvent {
}
