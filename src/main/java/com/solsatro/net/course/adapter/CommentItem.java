/*
 * Mutable holder for one comment's author name and text, which CommentAdapter reads to fill a row;
 * the no-argument constructor leaves both fields null.
 */
package com.solsatro.net.course.adapter;

public class CommentItem {
    String name;
    String content;

    public CommentItem(){}
    public CommentItem(String name,String content){
        this.name=name;
        this.content=content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
