/*
 * Holds a request id and a cover image URL, both as strings.
 */
package com.rendadex.zero.entity;

public class DraftsCoverBean {
    public String RequestId;
    public String CoverUrl;
}
