/*
 * Turns a whole response body into one String, reading it fully into memory and closing it.
 */
package com.drasavik.depin.model.api;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return  value.string();
    }
}
