package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One parsed chunk of the AI chat stream: the reasoning text and the answer text.
 */
public class AiChatEntity {
    @SerializedName("reasoning_content")
    private String reasoningContent;
    private String content;

    public AiChatEntity(String reasoningContent, String content) {
        this.reasoningContent = reasoningContent;
        this.content = content;
    }

    public String getReasoningContent() {
        return reasoningContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
