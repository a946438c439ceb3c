package com.dalsaria.update.util;

/**
 * The app's setup lacks something that updating needs.
 */
class UpdateCheckException extends Exception {
    UpdateCheckException(String message) {
        super(message);
    }
}
