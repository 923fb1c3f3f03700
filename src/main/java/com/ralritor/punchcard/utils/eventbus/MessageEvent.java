package com.ralritor.punchcard.utils.eventbus;

/**
 * EventBus payload: the message and, where the sender gives one, the class of the listed items
 * that subscribers compare against.
 */
public class MessageEvent {

    public final Object message;
    public final Class<?> list_class;

    public MessageEvent(Object message) {
        this(message, null);
    }

    public MessageEvent(Object message, Class<?> list_class) {
        this.message = message;
        this.list_class = list_class;
    }
}
