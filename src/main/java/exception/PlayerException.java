package exception;

/**
 * A playback failure, with what the player reported in its message.
 */
public class PlayerException extends Exception {

    public PlayerException(String message) {
        super(message);
    }
}
