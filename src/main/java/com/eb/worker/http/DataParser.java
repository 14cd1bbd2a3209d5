/*
 * Reads an HTTP response body for RxHttp into a single T. It does this by deserializing a
 * Response<T> envelope with Gson and returning its result when statues is "success". Otherwise it
 * throws a ParseException holding the status and msg, which ErrorInfo turns into the message shown
 * to the user.
 */
package com.eb.worker.http;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

@Parser(name = "DataParser")
public class DataParser<T> extends AbstractParser<T> {

    protected DataParser() {
        super();
    }

    public DataParser(Type type) {
        // mType is the T that onParse places inside Response<T>.
        super(type);
    }

    /**
     * 最终回调的data数据就是本方法的返回值
     */
    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        final String data = getResult(response);
        Logger.json(data);
        Response<T> tReponse = GsonUtil.getObject(data, ParameterizedTypeImpl.get(Response.class,  mType ));
        // A null from the Gson step is reported as a parse failure carrying the raw response.
        if (tReponse == null) {
            throw new ParseException("数据解析失败", response);
        }
        // The comparison is exact and case-sensitive, so "SUCCESS" counts as a failure.
        if (!tReponse.getStatues().equals("success")) {
            throw new ParseException(tReponse.getStatues(), tReponse.getMsg(), response);
        } else {
            return tReponse.getResult();
        }
    }

};
