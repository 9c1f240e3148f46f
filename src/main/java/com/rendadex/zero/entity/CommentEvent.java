/*
 * Carries one message string, set at construction and read back through getMessage.
 */
package com.rendadex.zero.entity;

/**
 * 评论发送情况
 */

public class CommentEvent {
    public String message;
    public CommentEvent(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
}
