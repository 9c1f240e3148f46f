/*
 * Holds one topic attached to a release, with its own id, a user id, a release id, a topic id and
 * the topic text.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

/**
 *
 * 发布话题bean
 */

public class ReleaseTopicBean implements Serializable {


    /**
     * "id":"1556699925505",
     * "uid":"56555ee278584478a5d47242dc21b031",
     * "releaseId":"879e8956549d489e84f290b6abff1577",
     * "topicId":"1556699925505",
     * "topic":"话题AAAA"
     */

    public String id;
    public String uid;
    public String releaseId;
    public String topicId;
    public String  topic;


    /**
     * Declaring the one-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor keeps plain instantiation possible.
     */
    public ReleaseTopicBean(){

    }

    /**
     * Stores the argument, named title, into topic. Every id field stays null.
     */
    public ReleaseTopicBean(String title){
        this.topic=title;
    }

}
