/*
 * Stand-in for the chat SDK (com.easemob) and its service: the body of a message.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
