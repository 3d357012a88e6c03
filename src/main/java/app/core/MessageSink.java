package app.core;

public abstract class MessageSink {

    public abstract void sendWithCallback(
        Object message,
        Callback callback
    );

    // used when callback is not required
    public void send(Object message){
        // Passes a null callback, so sendWithCallback implementations must accept null.
        sendWithCallback(message, null);
    }

    public abstract void close();

}
