/*
 * An AbstractParser subclass whose onParse returns null for every response without reading its
 * body.
 */
package com.eb.worker.http;

import java.io.IOException;

import rxhttp.wrapper.parse.AbstractParser;

public class ResponsePageParser<T> extends AbstractParser<T> {

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        return null;
    }
}
