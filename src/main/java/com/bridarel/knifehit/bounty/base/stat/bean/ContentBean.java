package com.bridarel.knifehit.bounty.base.stat.bean;

/**
 * Body of a feedback post: the text the user wrote.
 */
public class ContentBean {
    public String content;
}
