package client.input;

/**
 * Network message, registered in NetworkKt.registerClasses.
 */
public final class ChatInput {
}
