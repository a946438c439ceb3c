package com.dalsaria.update.parse;

/**
 * Turns the body of a server answer into T.
 */
public abstract class ResponseParser<T> {

    public abstract T parse(String responseString) throws Exception;
}
