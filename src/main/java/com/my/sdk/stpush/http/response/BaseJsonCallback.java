/*
 * Base HTTP callback that asks for the raw response as a String and, after the parent has handled
 * each response, reads the body's JSON "code" field. A code of 1007 makes SessionManager log in
 * again with a null argument. Failures go to onError with an empty second argument. The result
 * type is the first type argument of the concrete subclass's generic superclass.
 */
package com.my.sdk.stpush.http.response;

import com.my.sdk.core.http.callback.HttpCallback;
import com.my.sdk.core.http.response.Response;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.common.inner.register.SessionManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonCallback<S> extends HttpCallback<S> {

    private final static String CODE_RELOGIN = "1007";

    @Override
    public Type getResponseType() {
        return String.class;
    }

    @Override
    public Type getTypeArgument() {
        // Reads the direct superclass of the runtime class, so it yields S only when that class
        // itself extends BaseJsonCallback<S>; a raw subclass makes getGenericSuperclass return a
        // Class and the cast throws.
        ParameterizedType objParameterizedType = (ParameterizedType) getClass()
                .getGenericSuperclass();
        return objParameterizedType.getActualTypeArguments()[0];
    }

    @Override
    public void onFailure(String info, Response<S, Exception> response,
                          Exception e) {
        onError(info, "", response, e);
    }

    @Override
    public void onResponse(Response<S, Exception> response,
                           String body) {
        // The parent runs first; the session check below only adds to it and returns quietly on
        // blank or non-JSON bodies.
        super.onResponse(response, body);
        if (EmptyUtils.isBlank(body)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            String code = jsonObject.optString("code");
            if (StringUtils.equals(code, CODE_RELOGIN)) {
                SessionManager.getInstance().login(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {

    }
}
