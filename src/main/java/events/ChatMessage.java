package events;

/**
 * Network message, registered in NetworkKt.registerClasses.
 */
public final class ChatMessage {
}
