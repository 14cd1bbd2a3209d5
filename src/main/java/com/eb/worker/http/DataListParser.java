/*
 * Turns an HTTP response body into a List<T> for RxHttp. The body text is logged, then read with
 * Gson into a Response envelope whose result is a list. The list is returned only when statues
 * equals "success"; otherwise a ParseException carrying the status and msg is thrown, which
 * ErrorInfo later shows.
 */
package com.eb.worker.http;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * The name registers this parser under "ResponsePageList" with RxHttp's generated request API.
 */
@Parser(name = "ResponsePageList")
public class DataListParser<T> extends AbstractParser<List<T>> {

    protected DataListParser() {
        super();
    }

    public DataListParser(Type type) {
        // mType is the list element type, so a call built with a given element type yields List of
        // that type.
        super(type);
    }

    /**
     * 最终回调的list数据就是本方法的返回值
     */
    @Override
    public List<T> onParse(okhttp3.Response response) throws IOException {
        final String data = getResult(response);
        // The raw body is logged before parsing, so it appears in the log even when parsing fails
        // below.
        Logger.json(data);
        // Builds the nested type Response<List<mType>>; for example, an element type of String
        // yields Response<List<String>>.
        Response<List<T>> tReponse = GsonUtil.getObject(data, ParameterizedTypeImpl
                .get(Response.class, List.class,  mType ));
        if (tReponse == null) {
            throw new ParseException("数据解析失败", response);
        }
        if (!tReponse.getStatues().equals("success")) {
            throw new ParseException(tReponse.getStatues(), tReponse.getMsg(), response);
        } else {
            return tReponse.getResult();
        }
    }

};
