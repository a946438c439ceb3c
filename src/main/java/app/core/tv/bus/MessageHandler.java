package app.core.tv.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's message bus: a message posted here reaches every subscriber of its type. The last
 * message is kept, so a screen that opens after the post (the error screen) still receives it.
 */
public final class MessageHandler {

    private static final MessageHandler DEFAULT = new MessageHandler();

    private final Subject<Object> bus = BehaviorSubject.create().toSerialized();

    public static MessageHandler defOf() {
        return DEFAULT;
    }

    public void post(Object message) {
        bus.onNext(message);
    }

    /**
     * The messages of one type.
     */
    public <T> Observable<T> via(Class<T> type) {
        return bus.ofType(type);
    }
}
