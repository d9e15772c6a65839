package app.ui.binding;

import nz.co.alvorio.android.ui.widget.MessageBubble;

/**
 * Holds a left and a right message bubble.
 */
public final class MessageBubbleHolder {
    public final MessageBubble leftBubble;
    public final MessageBubble rightBubble;

    public MessageBubbleHolder(MessageBubble leftBubble, MessageBubble rightBubble) {
        this.leftBubble = leftBubble;
        this.rightBubble = rightBubble;
    }

    /** The bubble that carries a heading or message: the right one. */
    public MessageBubble getMessageBubble() {
        return rightBubble;
    }

    /** The rest of the header, hidden while a message shows: the left bubble. */
    public MessageBubble getHeaderContent() {
        return leftBubble;
    }
}
